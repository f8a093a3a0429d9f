// Stand-in: replaces the one-click login SDK's result callback, cn.fly.verify.OperationCallback.
package cn.fly.verify;

import cn.fly.verify.common.exception.VerifyException;

public interface OperationCallback<T> {
    void onComplete(T data);

    void onFailure(VerifyException e);
}
