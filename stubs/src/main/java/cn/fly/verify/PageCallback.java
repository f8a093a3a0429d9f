// Stand-in: replaces the one-click login SDK's login-page callback (the first argument of
// FlyVerify.verify). Code PAGE_OPENED tells that the login page is showing.
package cn.fly.verify;

public interface PageCallback {
    void pageCallback(int code, String desc);
}
