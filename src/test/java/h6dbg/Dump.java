package h6dbg;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Temporary debugging aid (h6): the view tree with texts. */
public final class Dump {
    public static String tree(View v) {
        StringBuilder sb = new StringBuilder();
        walk(v, 0, sb);
        return sb.toString();
    }

    static void walk(View v, int depth, StringBuilder sb) {
        for (int i = 0; i < depth; i++) sb.append(' ');
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { }
        sb.append(v.getClass().getSimpleName()).append(' ').append(id).append(" vis=").append(v.getVisibility())
                .append(" ").append(v.getWidth()).append('x').append(v.getHeight());
        if (v instanceof TextView) sb.append(" '").append(((TextView) v).getText()).append('\'');
        sb.append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), depth + 1, sb);
    }
}
