/*
 * Stand-in for UETool (me.ele:uetool), the on-device UI inspector that the "My" page's debug
 * switch shows and hides. It is not served, and there is no floating inspector window to draw
 * under Robolectric, so showing and hiding the menu does nothing here.
 */
package me.ele.uetool;

public class UETool {

    public static boolean showUETMenu() {
        return true;
    }

    public static void dismissUETMenu() {
    }
}
