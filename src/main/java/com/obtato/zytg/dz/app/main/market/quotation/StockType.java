package com.obtato.zytg.dz.app.main.market.quotation;

/**
 * 提供股票市场的分类
 */
public interface StockType {

    /**
     * Market ids. Values from different families below overlap (HS_SH_INDEX and ST_HK_INDEX are
     * both 0), so compare a value only against constants of its own family.
     */
    int HS_SZ_INDEX = 1000; //深圳指数
    int HS_SZ_A_STOCK = 1001; //深圳A股
    int HS_SZ_SUB_STOCK = 1004; // 深圳A股的子版块
    int HS_SZ_FUND = 1003; //深圳基金
    int HS_SZ_DEBT = 1009; //深圳债券
    int HS_SZ_GEM = 1008; //深圳创业板

    /**
     * Shanghai market ids are small numbers, while Shenzhen ids sit in the 1000 range.
     */
    int HS_SH_INDEX = 0; //上海指数
    int HS_SH_A_STOCK = 1; //上海A股
    int HS_SH_FUND = 3; //上海基金
    int HS_SH_WARRANT = 6; //上海权证
    int HS_SH_STI = 7; //上海科创板
    int HS_SH_DEBT = 8; //上海债券

    /**
     * 北交所
     */
    int BJ_SMALL_INDEX = 5000; //北交所指数
    int BJ_SMALL_STOCK = 5001; //北交所股票

    /**
     * 期货
     */
    int CN_SH_FUTURES = 3000; //上海期货
    int CN_DL_FUTURES = 3001; //大连期货
    int CN_ZZ_FUTURES = 3002; //郑州期货
    int CN_ZJ_FUTURES = 3003; //中金期货
    /**
     * Aliases with the same values as CN_SH_FUTURES, CN_DL_FUTURES and CN_ZZ_FUTURES. Using both
     * names as case labels in one switch will not compile.
     */
    int SH_FUTURES = 3000; //上海期货
    int DL_PRODUCT = 3001; //大连期货
    int ZZ_PRODUCT = 3002; //郑州期货

    /**
     * 沪深热门板块
     */
    int HS_HOT_INDUSTRY = 57001; // 热门行业
    int HS_HOT_CONCEPT = 57002; // 热门概念
    int HS_HOT_AREA = 57003; // 热门地区
    int HS_HOT_RADAR = 57004; // 热门雷达
    int HS_HOT_STYLE = 57005; // 热门风格

    int HK_ADR = 8000;
    //港股的二级分类
    int HK_HSI_BLOCK = 7700; // 恒生综合行业分类
    int HK_HSCEI_BLOCK = 7702; // 恒生H股行业分类
    int HK_BULL_BEAR = 2004; // 牛熊证
    int HK_HKSH = 8300; // 港股通-沪
    int HK_HKSZ = 8600; // 港股通-深
    int HK_STOCK_FUTURES = 2010; // 个股期货
    int HK_FE = 2018;// 环球期货
    int HK_CN_INDEX = 2017; // 两地板块
    int HK_INDEX_STOCK_FUTURES = 2015; // 指数期货
    int HK_CURRENCY_FUTURES = 2009;// 货币期货
    int HK_COMMODITY_FUTURES = 2008;
    int HK_FUND_ETF = 2000; // ETF基金
    int HS_SHHK = 2016;
    int HS_SZHK = 2021;
    /**
     * These are separate ids from HS_SHHK (2016) and HS_SZHK (2021), and are used by the *_STOCK2
     * constants below.
     */
    int HS_SHHK2 = 8400; // 沪股通 8400
    int HS_SZHK2 = 8500; // 深股通 8500
    int HK_STOCK_INDEX_FUTURES = 2006;
    int HK_OPTION = 2007;
    int HK_MAIN_BLOCK = 2002;
    int HK_HOT_INDUSTRY = 57000; // 港股热门行业
    int HK_FOREX = 33000; // 香港外汇
    int HK_WARRANT = 2003; // 香港窝轮
    int HK_INDEX = 2005; // 指数类型

    /**
     * Market prefixes. SUFFIX_SZ below holds the same text "SZ".
     */
    String SH = "SH"; // 沪股
    String SZ = "SZ"; // 深股
    String CAS = "CAS"; // 沪深
    String US = "US"; // 美股
    String HK = "HK"; // 港股
    String BJ = "BJ"; // 北交所

    String SUFFIX_HKE = "HKE";
    String SUFFIX_HKG = "HKG";
    String SUFFIX_HKI = "HKI";
    String SUFFIX_HKM = "HKM";
    String SUFFIX_HKN = "HKN";
    String SUFFIX_SS = "SS";
    String SUFFIX_SZ = "SZ";
    String SUFFIX_XBHK = "XBHK";
    String SUFFIX_XBHS = "XBHS";

    int HK_MARKET_ID = 2900; // 香港市场代码
    int US_EN_INDEX = 30001; // 海外-英美指数
    int US_ASIA_INDEX = 30002; // 海外-亚太指数
    int US_CURRENCY_INDEX = 30003; // 海外-货币指数
    int US_INDEX = 30000; // 海外美股指数
    int US_FOREX = 32000; // 海外外汇
    /**
     * ST_* is a classification of security kinds, not a market id. ST_HS_INDEX is 5, the same
     * number as no market id here.
     */
    int ST_HK_INDEX = 0; // 港股指数
    int ST_HK_STOCK = 1; // 港股股票
    int ST_HK_WARRANT = 2; // 港股窝轮
    int ST_OPTION = 3; // 期权
    int ST_HS_INDEX = 5; // 沪深指数
    int ST_HS_STOCK = 6; // 沪深股票
    int ST_US_INDEX = 7; // 海外指数
    int ST_US_STOCK = 8; // 海外美股
    int ST_FUTURES = 9; // 期货
    int ST_FUND = 10; // 基金
    int ST_FOREX = 11; // 外汇
    int ST_BLOCK = 12; // 板块
    int ST_SYMBOL = 13; // 标的
    int ST_CN_OPTION = 14; // 国内期权
    int ST_CN_WARRANT = 15; // 国内窝轮
    int ST_GOLD_SYMBOL = 16; // 黄金标的
    int ST_DEBT = 17; // 债券
    int BLOCK_COMPONENT = 77; // 成分股Block
    int US_STOCK = 40000; // 海外股票 40000
    int US_TEC_STOCK = 40002; // 海外科技股 40002
    int US_CN_STOCK = 40001; // 中国公司股 40001
    int HK_OTHER = 2034;// 其他证券
    int HK_GEM = 2031; // 港股（香港GEM板） 2031
    /**
     * Same value as CN_ZJ_FUTURES (3003).
     */
    int ZJS = 3003;// 中金期货
    /**
     * Block codes passed to the HK_CN_INDEX entries below.
     */
    String sgt = "SZHK05";
    String hgt = "SHHK05";
    String ggt_h = "SHHK04";
    String ggt_s = "SZHK04";


    /**
     * Fixed entries built once as interface constants. The first argument is a market id from this
     * file and the second is the code.
     */
    SimpleStock HS_SHSZI = new SimpleStock(HS_SH_INDEX, "000001");

    SimpleStock HS_SZSZI = new SimpleStock(HS_SZ_INDEX, "399001");
    SimpleStock HS_SZGEM = new SimpleStock(HS_SZ_INDEX, "399006");
    SimpleStock HS_SZZXB = new SimpleStock(HS_SZ_INDEX, "395003");

    SimpleStock HK_HSI = new SimpleStock(HK_INDEX, "HSI"); // 恒指
    SimpleStock HK_HSCEI = new SimpleStock(HK_INDEX, "HSCEI"); // 国企

    SimpleStock HK_GEMI = new SimpleStock(HK_INDEX, "GEM"); // 创业

    SimpleStock HK_EXCHANGE = new SimpleStock(HK_MAIN_BLOCK, "00388");//港交所

    SimpleStock HK_HSI_OPTIONS = new SimpleStock(HK_STOCK_INDEX_FUTURES, "HSI");// 恒指期权

    SimpleStock US_INDI = new SimpleStock(US_INDEX, "INDI");
    SimpleStock US_SPI = new SimpleStock(US_INDEX, "SPI");
    SimpleStock US_VIXI = new SimpleStock(US_INDEX, "VIXI");

    //港股通
    SimpleStock HK_HKSH_STOCK = new SimpleStock(HK_CN_INDEX, ggt_h, 3);
    /**
     * The *2 variants pass the board's own market id with an empty code, while the others pass
     * HK_CN_INDEX with a block code.
     */
    SimpleStock HK_HKSH_STOCK2 = new SimpleStock(HK_HKSH, "", 3);
    SimpleStock HK_HKSZ_STOCK = new SimpleStock(HK_CN_INDEX, ggt_s, 3);
    SimpleStock HK_HKSZ_STOCK2 = new SimpleStock(HK_HKSZ, "",
            3);
    SimpleStock HS_SHHK_STOCK = new SimpleStock(HK_CN_INDEX, hgt, 1);
    SimpleStock HS_SHHK_STOCK2 = new SimpleStock(HS_SHHK2, "", 3);
    SimpleStock HS_SZHK_STOCK = new SimpleStock(HK_CN_INDEX, sgt, 1);
    SimpleStock HS_SZHK_STOCK2 = new SimpleStock(HS_SZHK2, "",
            3);


    /**
     * A third numbering, separate from both the market ids and ST_*. It skips from 12 to 20.
     */
    int enSTFuturesCn = 0;//内地期货
    int enSTStockCn = 1;//A股
    int enSTMony = 2;//货币市场
    int enSTExp = 3;//英美市场
    int enSTStockHk = 4;//港股
    int enSTFuturesForeign = 5;//外期
    int enSTWarrantCn = 6;//国内窝轮
    int enSTWarrantHk = 7;//港股窝轮
    int enStRelaMonth = 8;//远期
    int enStSpot = 9;//现货
    int enSTExpForeign = 10;//外汇
    int enSTGoldSpot = 11;//黄金现货市场
    int enSTFuturesHK = 12;//港股衍生品市场 (港股期货)
    int enSTCnFuOptins = 20;//国内期权


    // 支持的市场列表
    int[] MARKET_LIST = {
            StockType.HS_SH_A_STOCK, //上海A股
            StockType.HS_SZ_A_STOCK, //深圳A股
            StockType.HS_SZ_GEM, //深圳创业板
            StockType.BJ_SMALL_STOCK, //北交所股票
            StockType.BJ_SMALL_INDEX, //北交所指数
            StockType.HS_SH_STI, //上海科创板
            StockType.HS_SH_INDEX, //上海指数
            StockType.HS_SZ_INDEX, //深证指数
            StockType.HS_HOT_INDUSTRY, //沪深行业
            StockType.HS_HOT_CONCEPT, //沪深概念
            StockType.HS_HOT_AREA, //沪深地区
            StockType.HS_HOT_RADAR, // 热门雷达
            StockType.HS_HOT_STYLE, // 热门风格
            StockType.HK_MAIN_BLOCK,
            StockType.HS_SZ_SUB_STOCK,
            StockType.HK_HOT_INDUSTRY, // 港股热门行业
            StockType.HS_SH_DEBT, //上海债券
            StockType.HS_SH_WARRANT,  //上海窝轮
            StockType.HS_SZ_DEBT,  //深证债券
            StockType.HK_INDEX,
            StockType.HK_CN_INDEX, // 两地板块
            StockType.HS_SH_FUND, //上海基金
            StockType.HS_SZ_FUND, //深圳基金
            StockType.SH_FUTURES, //上海期货
            StockType.DL_PRODUCT, // 大连期货
            StockType.ZZ_PRODUCT, // 郑州期货
            StockType.ZJS, //中金期货
            StockType.HK_WARRANT,
            StockType.HK_BULL_BEAR, // 牛熊证
            StockType.HK_STOCK_INDEX_FUTURES,
            StockType.HK_OPTION,
            StockType.HK_GEM,
            StockType.HK_OTHER, // 其他证券
            StockType.US_STOCK, // 美股
    };
}
