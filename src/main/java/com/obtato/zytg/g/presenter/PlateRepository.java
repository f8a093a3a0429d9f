/*
 * Builds Dz expand requests and posts them: function 1203 for a plate ranking, 1201 for plate
 * details, 1253 for the plates of one stock. The ranking and detail payloads change shape with
 * AppConfig.isNewBlock(). In the new format a plate is identified by market id and code; in the
 * old one by block id, or by the rank entities themselves. requestPlateInfo takes the same
 * PlateRankEntity type a ranking returns and converts it when the new format is on.
 */
package com.obtato.zytg.g.presenter;

import com.obtato.zytg.callback.PlateInfoCallback;
import com.obtato.zytg.callback.PlateRankCallback;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.model.PlateRankRequestParams;
import com.obtato.zytg.model.bean.DzExpandRequest;
import com.obtato.zytg.model.bean.dz.bean.PlateDigestBean;
import com.obtato.zytg.model.bean.dz.bean.PlateDigestNewBean;
import com.obtato.zytg.model.bean.dz.bean.StockPlateBean;
import com.obtato.zytg.model.entity.dz.DzExpandResult;
import com.obtato.zytg.model.entity.dz.PlateInfoEntity;
import com.obtato.zytg.model.entity.dz.PlateRankEntity;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries plate rankings, plate details and a stock's plates through the Dz expand endpoint at
 * com.obtato.zytg.dz.config.AppConfig.currentServer(). Results are delivered through callbacks only on success.
 */
public class PlateRepository {
    /**
     * All five numeric arguments reach the payload through buildDigestParams. The error handler
     * only logs, so the callback hears nothing on error.
     */
    public void requestPlateRank(final int desc, final int blockId, final int startPos, final int count, final int type, final PlateRankCallback callback) {

        Request2.builder()
                .url(com.obtato.zytg.dz.config.AppConfig.currentServer())
                .execute(new ErrorCallback() {
                    @Override
                    public void onError(int statusCode, String errorMsg) {
                        ZyLogger.i("error","error");
                    }
                })
               .body(DzExpandRequest.create(1203, buildDigestParams(desc, blockId, startPos, count, type)))
                .builder().post()
                .onSuccess(new SuccessCallback<DzExpandResult<List<PlateRankEntity>>>() {
                    @Override
                    public void success(DzExpandResult<List<PlateRankEntity>> o) {
                        handleResult((DzExpandResult<List<PlateRankEntity>>) o);
                    }

                    private void handleResult(DzExpandResult<List<PlateRankEntity>> data) {
                        if (callback != null) {
                            callback.getPlateRank(data.getData());
                        }
                    }
                });

    }

    /**
     * Returns Object because the two formats are unrelated bean types; whichever is chosen becomes
     * the request body.
     */
    public Object buildDigestParams(final int desc, final int blockId, final int startPos, final int count, final int type) {
        Object object;
        if (AppConfig.isNewBlock()) {
            PlateDigestNewBean asPartNewParams = new PlateDigestNewBean();
            object = asPartNewParams;
            asPartNewParams.setDesc(desc);
            asPartNewParams.setStartPos(startPos);
            asPartNewParams.setType(type);
            asPartNewParams.setCount(count);
            // The new format always sends level 2; the old one sends level 1.
            asPartNewParams.setLevel(2);
            // Only blockIds 3 and 5 are mapped, e.g. blockId 5 sends code "2" with market id
            // 57035. Any other blockId leaves code and market id unset, and in this format blockId
            // itself is never sent.
            switch (blockId) {
                case 3:
                    asPartNewParams.setCode("4");
                    asPartNewParams.setMarketId(57034);
                    break;
                case 5:
                    asPartNewParams.setCode("2");
                    asPartNewParams.setMarketId(57035);
                    break;
            }
        } else {
            PlateDigestBean params = new PlateDigestBean();
            object = params;
            params.setDesc(desc);
            params.setStartPos(startPos);
            params.setType(type);
            params.setCount(count);
            params.setLevel(1);
            // In the old format blockId is passed through unchanged.
            params.setBlockID(blockId);
        }
        return object;
    }

    /**
     * 查询板块详情
     */
    public void requestPlateInfo(List<PlateRankEntity> plateRankList, final PlateInfoCallback listener) {

        // In new-block mode the rank entities are reduced to market id and code pairs; otherwise
        // the entity list itself is sent.
        Request2.builder()
                .url(com.obtato.zytg.dz.config.AppConfig.currentServer())
               .body(DzExpandRequest.create(1201,
                        AppConfig.isNewBlock() ? toRankParams(plateRankList) : plateRankList))
                .builder().post()
                .onSuccess(new SuccessCallback<DzExpandResult<List<PlateInfoEntity>>>() {
                    @Override
                    public void success(DzExpandResult<List<PlateInfoEntity>> o) {
                        handleResult((DzExpandResult<List<PlateInfoEntity>>) o);
                    }

                    private void handleResult(DzExpandResult<List<PlateInfoEntity>> data) {
                        if (listener != null) {
                            listener.onPlateInfo(data.getData());
                        }
                    }
                });

    }

    /**
     * Builds one param per entity in the same order, mapping blockMarket to marketId and blockCode
     * to code. An empty list gives an empty list.
     */
    public List<PlateRankRequestParams> toRankParams(List<PlateRankEntity> plateRankEntities) {
        List<PlateRankRequestParams> rankRequestParamsArrayList = new ArrayList<>();
        for (int i = 0; i < plateRankEntities.size(); i++) {
            PlateRankRequestParams params = new PlateRankRequestParams();
            params.setMarketId(plateRankEntities.get(i).getBlockMarket());
            params.setCode(plateRankEntities.get(i).getBlockCode());
            rankRequestParamsArrayList.add(params);
        }
        return rankRequestParamsArrayList;
    }


    /**
     * 根据股票查询板块
     *
     * @param market 市场
     * @param code   代码
     */
    public void requestStockPlate(int market, String code, final PlateRankCallback listener) {
        // The result comes back as a plate ranking through PlateRankCallback, the same type
        // requestPlateRank uses. No error handler is registered.
        StockPlateBean requestBean = new StockPlateBean();
        requestBean.setMarket(market);
        requestBean.setCode(code);

        Request2.builder()
                .url(com.obtato.zytg.dz.config.AppConfig.currentServer())
               .body(DzExpandRequest.create(1253, requestBean))
                .builder().post()
                .onSuccess(new SuccessCallback<DzExpandResult<List<PlateRankEntity>>>() {
                    @Override
                    public void success(DzExpandResult<List<PlateRankEntity>> o) {
                        handleResult((DzExpandResult<List<PlateRankEntity>>) o);
                    }

                    private void handleResult(DzExpandResult<List<PlateRankEntity>> data) {
                        if (listener != null) {
                            listener.getPlateRank(data.getData());
                        }
                    }
                });
    }
}
