/*
 * A PopupWindow listing OrderApply entries in a StockAmountAdapter under the "请选择申购数量" title. The
 * constructor inflates the layout, binds the list, configures the window and dims the activity.
 * The dimming happens at construction, not when the popup is shown.
 */
package com.obtato.zytg.dz.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.dz.app.main.trade.adapter.StockAmountAdapter;
import com.obtato.zytg.dz.app.main.trade.model.OrderApply;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class BottomDialog extends PopupWindow {

    private View view;
    private TextView text;
    /**
     * Public, and no click listener is set on it in this class.
     */
    public ImageView imageView;
    private List<OrderApply> list = new ArrayList<>();
    private Activity context;
    public StockAmountAdapter adapter;
    private int postions;
    public BottomDialog(Activity context,List<OrderApply> lists,int positions) {
        super(context);
        // Keeps the caller's list instance, which the adapter then receives.
        this.list=lists;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.widget_popupwindow, null);
        this.context = context;
        this.postions=positions;
        // initView needs view, context and postions already set. initPopWindow must follow because
        // it installs that same view.
        initView();
        initPopWindow();

    }

    private void initView() {
        text = view.findViewById(com.pelvador.lss.R.id.text);
        imageView = view.findViewById(R.id.image_canle);
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new StockAmountAdapter(context,list,postions);
        recyclerView.setAdapter(adapter);
        text.setText("请选择申购数量");
    }

    private void initPopWindow() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets back presses and outside taps dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.mypopwindow_anim_style);
        // 0xFFFFFF has a zero alpha byte, so this background is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
        // Sets the activity window alpha to 0.5 at construction time.
        backgroundAlpha(context, 0.5f);
    }

    public void backgroundAlpha(Activity activity, float alpha) {

        // The alpha is applied to the whole activity window through its layout attributes, with
        // FLAG_DIM_BEHIND added.
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(layoutParams);
    }

}
