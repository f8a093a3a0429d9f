// Stand-in: replaces the one-click login SDK's token callback, cn.fly.verify.GetTokenCallback.
package cn.fly.verify;

import cn.fly.verify.datatype.VerifyResult;

public interface GetTokenCallback extends OperationCallback<VerifyResult> {
}
