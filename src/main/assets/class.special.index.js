/*
 * Indicator formulas the app runs on the device (K-line landscape and training charts).
 * entrance.index.getChartsObj(code, symbol, klines, finance, period, fq, info, version): klines, finance and
 * info come as JSON text (the bars, the stock's finance figures, the indicator's permission entry); the
 * answer is JSON text {data: {time, info, curves}}, or {data: null} for a code with no formula here.
 * Kept free of line comments: a downloaded copy is stored with its line breaks removed.
 */
var entrance = {
    index: {
        getChartsObj: function (code, symbol, klines, finance, period, fq, info, version) {
            var formula = entranceFormulas[code];
            if (!formula) {
                return JSON.stringify({data: null});
            }
            var entry = entranceParse(info) || {};
            return JSON.stringify({
                data: {
                    time: new Date().getTime(),
                    info: {id: code, symbol: symbol, period: period, right: fq, title: entry.item_name || code},
                    curves: formula(code, entranceParse(klines) || [], entranceParse(finance) || {})
                }
            });
        }
    }
};

/* Finance figures the quote server leaves out are NaN in the text, which JSON.parse refuses. */
function entranceParse(text) {
    if (!text) {
        return null;
    }
    return (new Function('return (' + text + ');'))();
}

var entranceFormulas = {
    /* 52-week position: where each close lies between the 52-week low (0) and high (100). */
    i_w52: function (code, klines, finance) {
        var high = finance.week52high, low = finance.week52low, points = [];
        for (var i = 0; i < klines.length; i++) {
            var close = parseFloat(klines[i].close);
            points.push({time: klines[i].time, value: high > low ? (close - low) / (high - low) * 100 : 0});
        }
        return [{id: code, title: '位置', color: '#3A7BD5', data: points}];
    }
};
