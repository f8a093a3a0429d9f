/*
 * Holds fifteen views of the chat input bar as public final fields, each set once in the
 * constructor from the argument of the same name. Callers read the views directly instead of
 * searching the tree. No bound variables are declared; ChatInputBinding maps the ids and supplies
 * the views.
 */
package com.obtato.zytg.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/quote_keyboard_layout, the chat input bar (QuoteKeyboardView): hint row,
 * input row with emoji/keyboard/send buttons, the quote and forward/graphic options, and the
 * emoji panel. The subclass passes the views in constructor order.
 */
public abstract class ChatInputBaseBinding extends ViewDataBinding {

  public final CheckBox cbForward;
  public final CheckBox cbGraphic;
  public final EditText etInput;
  public final View flEmoji;
  public final View ivChatEmoji;
  public final ImageView ivChatGraphic;
  public final View ivChatKeyboard;
  public final View ivChatSend;
  public final View llForward;
  public final View llGraphic;
  public final View llHint;
  public final View llInput;
  public final View llQuote;
  public final View quoteCancel;
  public final TextView tvHint;

  /**
   * Argument order is the contract with ChatInputBinding, which passes slots 1 to 15 in this
   * order. Many parameters share the View type, so swapping two of them compiles but assigns the
   * wrong view.
   */
  protected ChatInputBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
      , CheckBox cbForward, CheckBox cbGraphic, EditText etInput, View flEmoji
      , View ivChatEmoji, ImageView ivChatGraphic, View ivChatKeyboard, View ivChatSend
      , View llForward, View llGraphic, View llHint, View llInput, View llQuote
      , View quoteCancel, TextView tvHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbForward = cbForward;
    this.cbGraphic = cbGraphic;
    this.etInput = etInput;
    this.flEmoji = flEmoji;
    this.ivChatEmoji = ivChatEmoji;
    this.ivChatGraphic = ivChatGraphic;
    this.ivChatKeyboard = ivChatKeyboard;
    this.ivChatSend = ivChatSend;
    this.llForward = llForward;
    this.llGraphic = llGraphic;
    this.llHint = llHint;
    this.llInput = llInput;
    this.llQuote = llQuote;
    this.quoteCancel = quoteCancel;
    this.tvHint = tvHint;
  }
}
