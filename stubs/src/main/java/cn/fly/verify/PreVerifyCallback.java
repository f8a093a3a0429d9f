// Stand-in: replaces the one-click login SDK's pre-verify callback, cn.fly.verify.PreVerifyCallback.
package cn.fly.verify;

public interface PreVerifyCallback extends OperationCallback<Void> {
}
