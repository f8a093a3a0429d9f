package com.obtato.zytg.model.entity;

import java.util.List;

public class PraiseResultOfForwardEntity {

    private List<PraiseResultOfForwardEntity.DataBean> data;

    public List<PraiseResultOfForwardEntity.DataBean> getData() {
        return data;
    }

    public static class DataBean {

    }
}
