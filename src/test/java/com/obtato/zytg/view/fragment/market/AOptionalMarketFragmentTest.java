package com.obtato.zytg.view.fragment.market;

import android.view.View;
import android.widget.TextView;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.layout;
import static com.obtato.zytg.TestScreens.onScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The market tab's A-share page shows the Shanghai index and the stock ranking from the quote server. */
@RunWith(RobolectricTestRunner.class)
public class AOptionalMarketFragmentTest {

    @Test
    public void aSharePageShowsIndexAndRanking() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            ZYTGActivity main = MarketScreens.openASharePage(server);
            View screen = main.getWindow().getDecorView();
            idle(() -> {
                layout(screen);
                TextView sh = screen.findViewById(R.id.shanghai_index_tv);
                return sh != null && "3890.75".equals(sh.getText().toString()) && find(screen, "演示医药") != null && find(screen, "金融科技") != null;
            });
            assertEquals("3890.75", ((TextView) screen.findViewById(R.id.shanghai_index_tv)).getText().toString());
            // the gainers ranking lists the seed's listed stocks (the index itself is not ranked), on the screen below the plates
            assertTrue(onScreen(screen, "示例银行"));
            assertTrue(onScreen(screen, "样本科技"));
            assertTrue(onScreen(screen, "演示医药"));
            assertTrue(onScreen(screen, "金融科技"));
        } finally {
            server.stop();
        }
    }
}
