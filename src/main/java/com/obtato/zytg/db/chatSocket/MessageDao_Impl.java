/*
 * Maps MessageBean objects to rows of the message_data table and back, flattening the nested
 * sender, its medal, the evaluation and the card into their own columns. Writes go through three
 * entity adapters keyed on primaryKey (INSERT OR REPLACE, UPDATE OR ABORT, DELETE) and through
 * shared prepared statements for fixed deletes and updates, each run in its own transaction on
 * __db. Shared statements are acquired and bound by the public method, then run and released by
 * executeShared. Reads bind a RoomSQLiteQuery, query turns every cursor row into a MessageBean,
 * and first reduces the single-row lookups to one bean or null. The same converter instances turn
 * list fields into text columns on write and parse them back on read.
 */
package com.obtato.zytg.db.chatSocket;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obtato.zytg.model.bean.SendMedalInfoBean;
import com.obtato.zytg.model.bean.SenderBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * MessageDao over message_data. sender (with its medal), evaluateVO and cardInfo are flattened
 * into the row and rebuilt on read when any of their columns holds a value. The columns id,
 * kindId, content, detailId, linkUrl, medias, traceId, sendName and categoryKey have no property
 * in MessageBean and stay NULL.
 */
@SuppressWarnings("unchecked")
public final class MessageDao_Impl implements MessageDao {
  /**
   * Database every statement here is compiled against and every transaction is opened on; it is
   * passed in by the caller and shared by all adapters and shared statements.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter whose bind fills 75 placeholders in the exact order of the column list in its
   * createQuery; insert hands it the whole varargs array.
   */
  private final EntityInsertionAdapter<MessageBean> __insertionAdapterOfMessageBean;

  /**
   * Delete adapter that binds only primaryKey, so no other field of the bean passed to delete
   * affects which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<MessageBean> __deletionAdapterOfMessageBean;

  /**
   * Update adapter that binds the same 75 values as the insert adapter and then binds primaryKey a
   * second time, as placeholder 76, for its WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<MessageBean> __updateAdapterOfMessageBean;

  /**
   * Turns the medias list into the text stored in message_medias and parses it back in query; a
   * null result from objectToString is stored as SQL NULL.
   */
  private final MediaBeanConverter __mediaBeanConverter = new MediaBeanConverter();

  /**
   * Serializes emojiListVOList to its text column on write; query passes the column text, or null
   * for SQL NULL, back through stringToObject.
   */
  private final EmojiListConverter __emojiListConverter = new EmojiListConverter();

  /**
   * Serializes atUserInfos to the atUserInfos column and parses it back when rows are read.
   */
  private final AtInfoConverter __atInfoConverter = new AtInfoConverter();

  /**
   * Used only for cardInfo_btns, and only when the bean has a cardInfo; with no card the column is
   * bound NULL without calling the converter.
   */
  private final BtnConverter __btnConverter = new BtnConverter();

  /**
   * Used only for cardInfo_chooseInfos, under the same rule as the button converter: it is called
   * only when a card is present.
   */
  private final ChooseInfoConverter __chooseInfoConverter = new ChooseInfoConverter();

  /**
   * Shared statement deleting by roomCode and message_id; acquire hands out the compiled statement
   * and it must be released after each use, which executeShared does.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMessage;

  /**
   * Shared statement removing every row whose saveTime is below the bound cutoff.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteList;

  /**
   * Shared statement with no parameters that empties the whole table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared statement deleting every message whose roomOpenId equals the bound value.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMessageFormRooId;

  /**
   * Shared statement writing messageVersion for one message picked by roomOpenId and message_id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageVersion;

  /**
   * Shared statement that sets voted and totalUp together for the row with the bound primaryKey.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageTotalUp;

  /**
   * Only creates the adapters and shared statements; Room compiles each one's SQL the first time
   * it is acquired, so building the DAO does not touch the database.
   */
  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binding order below has to match the column list of this query position by position; a
    // column added here must be added at the same index in bind, in the update adapter and in
    // query.
    this.__insertionAdapterOfMessageBean = new EntityInsertionAdapter<MessageBean>(__db) {
      @Override
      public String createQuery() {
        // A message saved again under the same key (room code + id) replaces the stored one.
        return "INSERT OR REPLACE INTO `message_data` (`primaryKey`,`message_id`,`message_content`,`publishTime`,`publishTimeDesc`,`checkTimeDesc`,`saveTime`,`position`,`displayUserId`,`checkStatus`,`totalUp`,`danKind`,`markJiepan`,`message_kindId`,`message_linkUrl`,`readTime`,`roomCode`,`title`,`message_traceId`,`voted`,`message_detailId`,`message_categoryKey`,`thumbCdnUrl`,`message_medias`,`isPushMessage`,`emojiListVOList`,`roomOpenId`,`boolean_evaluate_imageview_one`,`boolean_evaluate_imageview_tow`,`boolean_evaluate_imageview_three`,`boolean_evaluate_imageview_four`,`boolean_evaluate_imageview_five`,`type`,`isOpenMoreEmoji`,`relationMsgId`,`roomComment`,`messageVersion`,`atUserInfos`,`lastRoomCode`,`lastRoomName`,`roleCode`,`userId`,`openId`,`iconUrl`,`name`,`qyUserId`,`roleId`,`customerCode`,`certNo`,`nickName`,`medalId`,`medalName`,`discussImg`,`achieveImg`,`avatarImg`,`score`,`evaluatorbean_traceId`,`status`,`cardInfo_access`,`cardInfo_biz`,`cardInfo_bizCode`,`cardInfo_btnOrientation`,`cardInfo_btns`,`cardInfo_choiceNumType`,`cardInfo_choiceType`,`cardInfo_chooseInfos`,`cardInfo_clickToast`,`cardInfo_id`,`cardInfo_link`,`cardInfo_imageUrl`,`cardInfo_remainNum`,`cardInfo_title`,`cardInfo_toast`,`cardInfo_type`,`cardInfo_cardShowType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Reference fields are checked for null and bound as NULL, primitives are bound directly
      // with bindLong, and booleans become 1 or 0. Every one of the 75 placeholders is bound for
      // each bean, because the adapter reuses one statement for every bean in a batch and a
      // placeholder left unbound would keep the previous bean's value.
      @Override
      public void bind(SupportSQLiteStatement stmt, MessageBean value) {
        // primaryKey is the key matched by delete, update and updateMessageTotalUp; a null key is
        // stored as NULL here.
        if (value.getPrimaryKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPrimaryKey());
        }
        // The id is a primitive read straight into message_id, so it has no null case; queries
        // order and filter on this column.
        stmt.bindLong(2, value.getId());
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        stmt.bindLong(4, value.getPublishTime());
        stmt.bindLong(5, value.getPublishTimeDesc());
        stmt.bindLong(6, value.getCheckTimeDesc());
        stmt.bindLong(7, value.getSaveTime());
        if (value.getPosition() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPosition());
        }
        stmt.bindLong(9, value.getDisplayUserId());
        stmt.bindLong(10, value.getCheckStatus());
        stmt.bindLong(11, value.getTotalUp());
        stmt.bindLong(12, value.getDanKind());
        stmt.bindLong(13, value.getMarkJiepan());
        stmt.bindLong(14, value.getKindId());
        if (value.getLinkUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLinkUrl());
        }
        if (value.getReadTime() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getReadTime());
        }
        if (value.getRoomCode() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getRoomCode());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTitle());
        }
        if (value.getTraceId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTraceId());
        }
        // voted is stored as 1 or 0, and query turns any nonzero value back into true.
        stmt.bindLong(20, value.isVoted() ? 1 : 0);
        if (value.getDetailId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDetailId());
        }
        if (value.getCategoryKey() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCategoryKey());
        }
        if (value.getThumbCdnUrl() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getThumbCdnUrl());
        }
        // The converter output goes through the same null check as plain strings, so a list the
        // converter turns into null is stored as NULL and is handed to stringToObject as null on
        // read.
        final String _tmp24 = __mediaBeanConverter.objectToString(value.getMedias());
        if (_tmp24 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp24);
        }
        stmt.bindLong(25, value.isPushMessage() ? 1 : 0);
        final String _tmp26 = __emojiListConverter.objectToString(value.getEmojiListVOList());
        if (_tmp26 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp26);
        }
        if (value.getRoomOpenId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getRoomOpenId());
        }
        // These five flags and type are public fields read directly rather than through getters;
        // each flag is stored as 1 or 0.
        stmt.bindLong(28, value.boolean_evaluate_imageview_one ? 1 : 0);
        stmt.bindLong(29, value.boolean_evaluate_imageview_tow ? 1 : 0);
        stmt.bindLong(30, value.boolean_evaluate_imageview_three ? 1 : 0);
        stmt.bindLong(31, value.boolean_evaluate_imageview_four ? 1 : 0);
        stmt.bindLong(32, value.boolean_evaluate_imageview_five ? 1 : 0);
        stmt.bindLong(33, value.type);
        stmt.bindLong(34, value.isOpenMoreEmoji() ? 1 : 0);
        stmt.bindLong(35, value.getRelationMsgId());
        stmt.bindLong(36, value.getRoomComment());
        stmt.bindLong(37, value.getMessageVersion());
        final String _tmp38 = __atInfoConverter.objectToString(value.getAtUserInfos());
        if (_tmp38 == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, _tmp38);
        }
        // Sender fields fill columns 39 to 50. When the bean has no sender all twelve are bound
        // NULL so a previous bean's sender values cannot stay on the reused statement.
        final SenderBean _sender = value.getSender();
        if (_sender != null) {
          if (_sender.getLastRoomCode() == null) {
            stmt.bindNull(39);
          } else {
            stmt.bindString(39, _sender.getLastRoomCode());
          }
          if (_sender.getLastRoomName() == null) {
            stmt.bindNull(40);
          } else {
            stmt.bindString(40, _sender.getLastRoomName());
          }
          if (_sender.getRoleCode() == null) {
            stmt.bindNull(41);
          } else {
            stmt.bindString(41, _sender.getRoleCode());
          }
          // userId is a boxed number; the null check comes first because unboxing a null into
          // bindLong would throw a NullPointerException.
          if (_sender.getUserId() == null) {
            stmt.bindNull(42);
          } else {
            stmt.bindLong(42, _sender.getUserId());
          }
          if (_sender.getOpenId() == null) {
            stmt.bindNull(43);
          } else {
            stmt.bindString(43, _sender.getOpenId());
          }
          if (_sender.getIconUrl() == null) {
            stmt.bindNull(44);
          } else {
            stmt.bindString(44, _sender.getIconUrl());
          }
          if (_sender.getName() == null) {
            stmt.bindNull(45);
          } else {
            stmt.bindString(45, _sender.getName());
          }
          if (_sender.getQyUserId() == null) {
            stmt.bindNull(46);
          } else {
            stmt.bindString(46, _sender.getQyUserId());
          }
          // roleId is boxed too, so it gets the same null check before being bound as a long.
          if (_sender.getRoleId() == null) {
            stmt.bindNull(47);
          } else {
            stmt.bindLong(47, _sender.getRoleId());
          }
          if (_sender.getCustomerCode() == null) {
            stmt.bindNull(48);
          } else {
            stmt.bindString(48, _sender.getCustomerCode());
          }
          if (_sender.getCertNo() == null) {
            stmt.bindNull(49);
          } else {
            stmt.bindString(49, _sender.getCertNo());
          }
          if (_sender.getNickName() == null) {
            stmt.bindNull(50);
          } else {
            stmt.bindString(50, _sender.getNickName());
          }
        } else {
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
          stmt.bindNull(50);
        }
        // The medal is reached only through the sender, so a missing sender also leaves columns 51
        // to 55 NULL even though they are separate columns.
        final SendMedalInfoBean _medal = _sender == null ? null : _sender.getMedalInfo();
        if (_medal != null) {
          // medalId is boxed and checked for null before unboxing; the other medal fields are
          // strings.
          if (_medal.getMedalId() == null) {
            stmt.bindNull(51);
          } else {
            stmt.bindLong(51, _medal.getMedalId());
          }
          if (_medal.getMedalName() == null) {
            stmt.bindNull(52);
          } else {
            stmt.bindString(52, _medal.getMedalName());
          }
          if (_medal.getDiscussImg() == null) {
            stmt.bindNull(53);
          } else {
            stmt.bindString(53, _medal.getDiscussImg());
          }
          if (_medal.getAchieveImg() == null) {
            stmt.bindNull(54);
          } else {
            stmt.bindString(54, _medal.getAchieveImg());
          }
          if (_medal.getAvatarImg() == null) {
            stmt.bindNull(55);
          } else {
            stmt.bindString(55, _medal.getAvatarImg());
          }
        } else {
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
          stmt.bindNull(55);
        }
        // Evaluation fields fill columns 56 to 58; score and status are boxed numbers and the
        // trace id goes to evaluatorbean_traceId, separate from the message's own message_traceId.
        final MessageBean.EvaluatorBean _evaluateVO = value.getEvaluateVO();
        if (_evaluateVO != null) {
          if (_evaluateVO.getScore() == null) {
            stmt.bindNull(56);
          } else {
            stmt.bindLong(56, _evaluateVO.getScore());
          }
          if (_evaluateVO.getTraceId() == null) {
            stmt.bindNull(57);
          } else {
            stmt.bindString(57, _evaluateVO.getTraceId());
          }
          if (_evaluateVO.getStatus() == null) {
            stmt.bindNull(58);
          } else {
            stmt.bindLong(58, _evaluateVO.getStatus());
          }
        } else {
          stmt.bindNull(56);
          stmt.bindNull(57);
          stmt.bindNull(58);
        }
        // Card fields fill columns 59 to 75; with no card every one of them, including the two
        // converter columns, is bound NULL.
        final CardInfo _cardInfo = value.getCardInfo();
        if (_cardInfo != null) {
          if (_cardInfo.getAccess() == null) {
            stmt.bindNull(59);
          } else {
            stmt.bindString(59, _cardInfo.getAccess());
          }
          if (_cardInfo.getBiz() == null) {
            stmt.bindNull(60);
          } else {
            stmt.bindString(60, _cardInfo.getBiz());
          }
          if (_cardInfo.getBizCode() == null) {
            stmt.bindNull(61);
          } else {
            stmt.bindString(61, _cardInfo.getBizCode());
          }
          if (_cardInfo.getBtnOrientation() == null) {
            stmt.bindNull(62);
          } else {
            stmt.bindString(62, _cardInfo.getBtnOrientation());
          }
          // The button list is written only through the converter and only while a card is
          // present.
          final String _tmp63 = __btnConverter.objectToString(_cardInfo.getBtns());
          if (_tmp63 == null) {
            stmt.bindNull(63);
          } else {
            stmt.bindString(63, _tmp63);
          }
          if (_cardInfo.getChoiceNumType() == null) {
            stmt.bindNull(64);
          } else {
            stmt.bindString(64, _cardInfo.getChoiceNumType());
          }
          if (_cardInfo.getChoiceType() == null) {
            stmt.bindNull(65);
          } else {
            stmt.bindString(65, _cardInfo.getChoiceType());
          }
          final String _tmp66 = __chooseInfoConverter.objectToString(_cardInfo.getChooseInfos());
          if (_tmp66 == null) {
            stmt.bindNull(66);
          } else {
            stmt.bindString(66, _tmp66);
          }
          if (_cardInfo.getClickToast() == null) {
            stmt.bindNull(67);
          } else {
            stmt.bindString(67, _cardInfo.getClickToast());
          }
          if (_cardInfo.getId() == null) {
            stmt.bindNull(68);
          } else {
            stmt.bindString(68, _cardInfo.getId());
          }
          if (_cardInfo.getLink() == null) {
            stmt.bindNull(69);
          } else {
            stmt.bindString(69, _cardInfo.getLink());
          }
          if (_cardInfo.getImageUrl() == null) {
            stmt.bindNull(70);
          } else {
            stmt.bindString(70, _cardInfo.getImageUrl());
          }
          // remainNum is the only numeric card field and is boxed, so it is checked before
          // bindLong.
          if (_cardInfo.getRemainNum() == null) {
            stmt.bindNull(71);
          } else {
            stmt.bindLong(71, _cardInfo.getRemainNum());
          }
          if (_cardInfo.getTitle() == null) {
            stmt.bindNull(72);
          } else {
            stmt.bindString(72, _cardInfo.getTitle());
          }
          if (_cardInfo.getToast() == null) {
            stmt.bindNull(73);
          } else {
            stmt.bindString(73, _cardInfo.getToast());
          }
          if (_cardInfo.getType() == null) {
            stmt.bindNull(74);
          } else {
            stmt.bindString(74, _cardInfo.getType());
          }
          if (_cardInfo.getCardShowType() == null) {
            stmt.bindNull(75);
          } else {
            stmt.bindString(75, _cardInfo.getCardShowType());
          }
        } else {
          stmt.bindNull(59);
          stmt.bindNull(60);
          stmt.bindNull(61);
          stmt.bindNull(62);
          stmt.bindNull(63);
          stmt.bindNull(64);
          stmt.bindNull(65);
          stmt.bindNull(66);
          stmt.bindNull(67);
          stmt.bindNull(68);
          stmt.bindNull(69);
          stmt.bindNull(70);
          stmt.bindNull(71);
          stmt.bindNull(72);
          stmt.bindNull(73);
          stmt.bindNull(74);
          stmt.bindNull(75);
        }
      }
    };
    // Used by delete; handle returns how many rows were removed.
    this.__deletionAdapterOfMessageBean = new EntityDeletionOrUpdateAdapter<MessageBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `message_data` WHERE `primaryKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageBean value) {
        // A null key binds NULL, and primaryKey = NULL is never true in SQL, so such a delete
        // removes nothing and returns 0.
        if (value.getPrimaryKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPrimaryKey());
        }
      }
    };
    // With OR ABORT a constraint conflict stops this statement and throws, so update leaves its
    // transaction without marking it successful.
    this.__updateAdapterOfMessageBean = new EntityDeletionOrUpdateAdapter<MessageBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `message_data` SET `primaryKey` = ?, `message_id` = ?, `message_content` = ?, `publishTime` = ?, `publishTimeDesc` = ?, `checkTimeDesc` = ?, `saveTime` = ?, `position` = ?, `displayUserId` = ?, `checkStatus` = ?, `totalUp` = ?, `danKind` = ?, `markJiepan` = ?, `message_kindId` = ?, `message_linkUrl` = ?, `readTime` = ?, `roomCode` = ?, `title` = ?, `message_traceId` = ?, `voted` = ?, `message_detailId` = ?, `message_categoryKey` = ?, `thumbCdnUrl` = ?, `message_medias` = ?, `isPushMessage` = ?, `emojiListVOList` = ?, `roomOpenId` = ?, `boolean_evaluate_imageview_one` = ?, `boolean_evaluate_imageview_tow` = ?, `boolean_evaluate_imageview_three` = ?, `boolean_evaluate_imageview_four` = ?, `boolean_evaluate_imageview_five` = ?, `type` = ?, `isOpenMoreEmoji` = ?, `relationMsgId` = ?, `roomComment` = ?, `messageVersion` = ?, `atUserInfos` = ?, `lastRoomCode` = ?, `lastRoomName` = ?, `roleCode` = ?, `userId` = ?, `openId` = ?, `iconUrl` = ?, `name` = ?, `qyUserId` = ?, `roleId` = ?, `customerCode` = ?, `certNo` = ?, `nickName` = ?, `medalId` = ?, `medalName` = ?, `discussImg` = ?, `achieveImg` = ?, `avatarImg` = ?, `score` = ?, `evaluatorbean_traceId` = ?, `status` = ?, `cardInfo_access` = ?, `cardInfo_biz` = ?, `cardInfo_bizCode` = ?, `cardInfo_btnOrientation` = ?, `cardInfo_btns` = ?, `cardInfo_choiceNumType` = ?, `cardInfo_choiceType` = ?, `cardInfo_chooseInfos` = ?, `cardInfo_clickToast` = ?, `cardInfo_id` = ?, `cardInfo_link` = ?, `cardInfo_imageUrl` = ?, `cardInfo_remainNum` = ?, `cardInfo_title` = ?, `cardInfo_toast` = ?, `cardInfo_type` = ?, `cardInfo_cardShowType` = ? WHERE `primaryKey` = ?";
      }

      // Positions 1 to 75 repeat the insert binding exactly, so changing one adapter without the
      // other would write columns with values meant for others.
      @Override
      public void bind(SupportSQLiteStatement stmt, MessageBean value) {
        if (value.getPrimaryKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPrimaryKey());
        }
        stmt.bindLong(2, value.getId());
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        stmt.bindLong(4, value.getPublishTime());
        stmt.bindLong(5, value.getPublishTimeDesc());
        stmt.bindLong(6, value.getCheckTimeDesc());
        stmt.bindLong(7, value.getSaveTime());
        if (value.getPosition() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPosition());
        }
        stmt.bindLong(9, value.getDisplayUserId());
        stmt.bindLong(10, value.getCheckStatus());
        stmt.bindLong(11, value.getTotalUp());
        stmt.bindLong(12, value.getDanKind());
        stmt.bindLong(13, value.getMarkJiepan());
        stmt.bindLong(14, value.getKindId());
        if (value.getLinkUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLinkUrl());
        }
        if (value.getReadTime() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getReadTime());
        }
        if (value.getRoomCode() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getRoomCode());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTitle());
        }
        if (value.getTraceId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTraceId());
        }
        stmt.bindLong(20, value.isVoted() ? 1 : 0);
        if (value.getDetailId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDetailId());
        }
        if (value.getCategoryKey() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCategoryKey());
        }
        if (value.getThumbCdnUrl() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getThumbCdnUrl());
        }
        final String _tmp24 = __mediaBeanConverter.objectToString(value.getMedias());
        if (_tmp24 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp24);
        }
        stmt.bindLong(25, value.isPushMessage() ? 1 : 0);
        final String _tmp26 = __emojiListConverter.objectToString(value.getEmojiListVOList());
        if (_tmp26 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp26);
        }
        if (value.getRoomOpenId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getRoomOpenId());
        }
        stmt.bindLong(28, value.boolean_evaluate_imageview_one ? 1 : 0);
        stmt.bindLong(29, value.boolean_evaluate_imageview_tow ? 1 : 0);
        stmt.bindLong(30, value.boolean_evaluate_imageview_three ? 1 : 0);
        stmt.bindLong(31, value.boolean_evaluate_imageview_four ? 1 : 0);
        stmt.bindLong(32, value.boolean_evaluate_imageview_five ? 1 : 0);
        stmt.bindLong(33, value.type);
        stmt.bindLong(34, value.isOpenMoreEmoji() ? 1 : 0);
        stmt.bindLong(35, value.getRelationMsgId());
        stmt.bindLong(36, value.getRoomComment());
        stmt.bindLong(37, value.getMessageVersion());
        final String _tmp38 = __atInfoConverter.objectToString(value.getAtUserInfos());
        if (_tmp38 == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, _tmp38);
        }
        final SenderBean _sender = value.getSender();
        if (_sender != null) {
          if (_sender.getLastRoomCode() == null) {
            stmt.bindNull(39);
          } else {
            stmt.bindString(39, _sender.getLastRoomCode());
          }
          if (_sender.getLastRoomName() == null) {
            stmt.bindNull(40);
          } else {
            stmt.bindString(40, _sender.getLastRoomName());
          }
          if (_sender.getRoleCode() == null) {
            stmt.bindNull(41);
          } else {
            stmt.bindString(41, _sender.getRoleCode());
          }
          if (_sender.getUserId() == null) {
            stmt.bindNull(42);
          } else {
            stmt.bindLong(42, _sender.getUserId());
          }
          if (_sender.getOpenId() == null) {
            stmt.bindNull(43);
          } else {
            stmt.bindString(43, _sender.getOpenId());
          }
          if (_sender.getIconUrl() == null) {
            stmt.bindNull(44);
          } else {
            stmt.bindString(44, _sender.getIconUrl());
          }
          if (_sender.getName() == null) {
            stmt.bindNull(45);
          } else {
            stmt.bindString(45, _sender.getName());
          }
          if (_sender.getQyUserId() == null) {
            stmt.bindNull(46);
          } else {
            stmt.bindString(46, _sender.getQyUserId());
          }
          if (_sender.getRoleId() == null) {
            stmt.bindNull(47);
          } else {
            stmt.bindLong(47, _sender.getRoleId());
          }
          if (_sender.getCustomerCode() == null) {
            stmt.bindNull(48);
          } else {
            stmt.bindString(48, _sender.getCustomerCode());
          }
          if (_sender.getCertNo() == null) {
            stmt.bindNull(49);
          } else {
            stmt.bindString(49, _sender.getCertNo());
          }
          if (_sender.getNickName() == null) {
            stmt.bindNull(50);
          } else {
            stmt.bindString(50, _sender.getNickName());
          }
        } else {
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
          stmt.bindNull(50);
        }
        final SendMedalInfoBean _medal = _sender == null ? null : _sender.getMedalInfo();
        if (_medal != null) {
          if (_medal.getMedalId() == null) {
            stmt.bindNull(51);
          } else {
            stmt.bindLong(51, _medal.getMedalId());
          }
          if (_medal.getMedalName() == null) {
            stmt.bindNull(52);
          } else {
            stmt.bindString(52, _medal.getMedalName());
          }
          if (_medal.getDiscussImg() == null) {
            stmt.bindNull(53);
          } else {
            stmt.bindString(53, _medal.getDiscussImg());
          }
          if (_medal.getAchieveImg() == null) {
            stmt.bindNull(54);
          } else {
            stmt.bindString(54, _medal.getAchieveImg());
          }
          if (_medal.getAvatarImg() == null) {
            stmt.bindNull(55);
          } else {
            stmt.bindString(55, _medal.getAvatarImg());
          }
        } else {
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
          stmt.bindNull(55);
        }
        final MessageBean.EvaluatorBean _evaluateVO = value.getEvaluateVO();
        if (_evaluateVO != null) {
          if (_evaluateVO.getScore() == null) {
            stmt.bindNull(56);
          } else {
            stmt.bindLong(56, _evaluateVO.getScore());
          }
          if (_evaluateVO.getTraceId() == null) {
            stmt.bindNull(57);
          } else {
            stmt.bindString(57, _evaluateVO.getTraceId());
          }
          if (_evaluateVO.getStatus() == null) {
            stmt.bindNull(58);
          } else {
            stmt.bindLong(58, _evaluateVO.getStatus());
          }
        } else {
          stmt.bindNull(56);
          stmt.bindNull(57);
          stmt.bindNull(58);
        }
        final CardInfo _cardInfo = value.getCardInfo();
        if (_cardInfo != null) {
          if (_cardInfo.getAccess() == null) {
            stmt.bindNull(59);
          } else {
            stmt.bindString(59, _cardInfo.getAccess());
          }
          if (_cardInfo.getBiz() == null) {
            stmt.bindNull(60);
          } else {
            stmt.bindString(60, _cardInfo.getBiz());
          }
          if (_cardInfo.getBizCode() == null) {
            stmt.bindNull(61);
          } else {
            stmt.bindString(61, _cardInfo.getBizCode());
          }
          if (_cardInfo.getBtnOrientation() == null) {
            stmt.bindNull(62);
          } else {
            stmt.bindString(62, _cardInfo.getBtnOrientation());
          }
          final String _tmp63 = __btnConverter.objectToString(_cardInfo.getBtns());
          if (_tmp63 == null) {
            stmt.bindNull(63);
          } else {
            stmt.bindString(63, _tmp63);
          }
          if (_cardInfo.getChoiceNumType() == null) {
            stmt.bindNull(64);
          } else {
            stmt.bindString(64, _cardInfo.getChoiceNumType());
          }
          if (_cardInfo.getChoiceType() == null) {
            stmt.bindNull(65);
          } else {
            stmt.bindString(65, _cardInfo.getChoiceType());
          }
          final String _tmp66 = __chooseInfoConverter.objectToString(_cardInfo.getChooseInfos());
          if (_tmp66 == null) {
            stmt.bindNull(66);
          } else {
            stmt.bindString(66, _tmp66);
          }
          if (_cardInfo.getClickToast() == null) {
            stmt.bindNull(67);
          } else {
            stmt.bindString(67, _cardInfo.getClickToast());
          }
          if (_cardInfo.getId() == null) {
            stmt.bindNull(68);
          } else {
            stmt.bindString(68, _cardInfo.getId());
          }
          if (_cardInfo.getLink() == null) {
            stmt.bindNull(69);
          } else {
            stmt.bindString(69, _cardInfo.getLink());
          }
          if (_cardInfo.getImageUrl() == null) {
            stmt.bindNull(70);
          } else {
            stmt.bindString(70, _cardInfo.getImageUrl());
          }
          if (_cardInfo.getRemainNum() == null) {
            stmt.bindNull(71);
          } else {
            stmt.bindLong(71, _cardInfo.getRemainNum());
          }
          if (_cardInfo.getTitle() == null) {
            stmt.bindNull(72);
          } else {
            stmt.bindString(72, _cardInfo.getTitle());
          }
          if (_cardInfo.getToast() == null) {
            stmt.bindNull(73);
          } else {
            stmt.bindString(73, _cardInfo.getToast());
          }
          if (_cardInfo.getType() == null) {
            stmt.bindNull(74);
          } else {
            stmt.bindString(74, _cardInfo.getType());
          }
          if (_cardInfo.getCardShowType() == null) {
            stmt.bindNull(75);
          } else {
            stmt.bindString(75, _cardInfo.getCardShowType());
          }
        } else {
          stmt.bindNull(59);
          stmt.bindNull(60);
          stmt.bindNull(61);
          stmt.bindNull(62);
          stmt.bindNull(63);
          stmt.bindNull(64);
          stmt.bindNull(65);
          stmt.bindNull(66);
          stmt.bindNull(67);
          stmt.bindNull(68);
          stmt.bindNull(69);
          stmt.bindNull(70);
          stmt.bindNull(71);
          stmt.bindNull(72);
          stmt.bindNull(73);
          stmt.bindNull(74);
          stmt.bindNull(75);
        }
        // The key is bound again for the WHERE clause; if it matches no row, or is null, nothing
        // is changed and update returns 0.
        if (value.getPrimaryKey() == null) {
          stmt.bindNull(76);
        } else {
          stmt.bindString(76, value.getPrimaryKey());
        }
      }
    };
    // Filters on roomCode, while the read queries in this class filter on roomOpenId.
    this.__preparedStmtOfDeleteMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from message_data where roomCode = ? and message_id = ?";
      }
    };
    // The comparison is strict: with a cutoff of 1000 a row saved at 999 is removed and one saved
    // at 1000 stays.
    this.__preparedStmtOfDeleteList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from message_data where saveTime < ?";
      }
    };
    // No WHERE clause, so every row of message_data is deleted.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from message_data";
      }
    };
    // Removes all of one room's messages, matched on roomOpenId.
    this.__preparedStmtOfDeleteMessageFormRooId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from message_data where roomOpenId = ?";
      }
    };
    // Placeholder order is messageVersion, then roomOpenId, then message_id; updateMessageVersion
    // binds to these positions.
    this.__preparedStmtOfUpdateMessageVersion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // MessageDbManager passes the room's openId, the message id and the new version.
        return "update message_data set messageVersion = ? where roomOpenId = ? and message_id = ?";
      }
    };
    // Placeholder order is voted, totalUp, then primaryKey, matching the binds in
    // updateMessageTotalUp.
    this.__preparedStmtOfUpdateMessageTotalUp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "update message_data set voted = ?, totalUp = ? where primaryKey = ?";
      }
    };
  }

  /**
   * All beans are written in one transaction, so if any bind or insert throws, endTransaction runs
   * without success having been set and none of them stay. The returned array holds one row id per
   * bean, in argument order. The first call is Room's guard against running this blocking call
   * inside a suspending transaction.
   */
  @Override
  public long[] insert(MessageBean... messageBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfMessageBean.insertAndReturnIdsArray(messageBeans);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed, 0 when no row has the bean's primaryKey.
   */
  @Override
  public int update(MessageBean messageBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _total = __updateAdapterOfMessageBean.handle(messageBean);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows removed; only primaryKey is bound.
   */
  @Override
  public int delete(MessageBean messageBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _total = __deletionAdapterOfMessageBean.handle(messageBean);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The IN list needs one placeholder per id, so the statement is compiled fresh on every call
   * instead of using a shared statement. id must not be null, since size() is called on it.
   * channelId is compared with roomCode.
   */
  @Override
  public int deleteMsgList(String channelId, List<Integer> id) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from message_data where roomCode = ? and message_id in (");
    final int _inputSize = id.size();
    // For three ids the text becomes "delete from message_data where roomCode = ? and message_id
    // in (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    if (channelId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, channelId);
    }
    // Index 1 already holds channelId, so the ids take positions 2 onward; with ids 5, 6 and 7
    // they are bound at 2, 3 and 4.
    int _argIndex = 2;
    for (Integer _item : id) {
      // A null element binds NULL, which matches no message_id inside IN.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Binding happens before the transaction opens; only the execution runs inside it, and the
    // result is the number of rows removed.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes at most the rows matching both roomCode and message_id and returns how many went; a
   * null channelId binds NULL and removes nothing.
   */
  @Override
  public int deleteMessage(String channelId, int msgId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessage.acquire();
    if (channelId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, channelId);
    }
    _stmt.bindLong(2, msgId);
    return executeShared(__preparedStmtOfDeleteMessage, _stmt);
  }

  /**
   * Returns how many rows were older than the cutoff and got removed.
   */
  @Override
  public int deleteList(long time) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteList.acquire();
    _stmt.bindLong(1, time);
    return executeShared(__preparedStmtOfDeleteList, _stmt);
  }

  /**
   * Returns the number of rows the table held before it was cleared.
   */
  @Override
  public int deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    return executeShared(__preparedStmtOfDeleteAll, _stmt);
  }

  /**
   * A null roomId binds NULL, which matches no row, so 0 is returned.
   */
  @Override
  public int deleteMessageFormRooId(String roomId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessageFormRooId.acquire();
    if (roomId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, roomId);
    }
    return executeShared(__preparedStmtOfDeleteMessageFormRooId, _stmt);
  }

  /**
   * Parameters go to the placeholders by position, not by name: thinkServer is bound as
   * messageVersion, messageId is compared with roomOpenId, and version with message_id. For
   * example updateMessageVersion("r1", 7, 3) sets messageVersion to 3 on the row whose roomOpenId
   * is "r1" and whose message_id is 7. The affected-row count from executeShared is dropped.
   */
  @Override
  public void updateMessageVersion(String messageId, int version, int thinkServer) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageVersion.acquire();
    _stmt.bindLong(1, thinkServer);
    if (messageId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, messageId);
    }
    _stmt.bindLong(3, version);
    executeShared(__preparedStmtOfUpdateMessageVersion, _stmt);
  }

  /**
   * up is stored in voted as 1 or 0 and down in totalUp, for the row whose primaryKey equals
   * messageId; for example ("k", true, 5) sets voted = 1 and totalUp = 5 on row "k". The count of
   * changed rows is dropped.
   */
  @Override
  public void updateMessageTotalUp(String messageId, boolean up, int down) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageTotalUp.acquire();
    _stmt.bindLong(1, up ? 1 : 0);
    _stmt.bindLong(2, down);
    if (messageId == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, messageId);
    }
    executeShared(__preparedStmtOfUpdateMessageTotalUp, _stmt);
  }

  /**
   * The cutoff is the long time compared with message_id, and type is the row limit. With time 100
   * and type 20 it returns up to 20 rows of the room with ids below 100, highest id first, so
   * paging further back uses the last row's id as the next cutoff.
   */
  @Override
  public List<MessageBean> queryHistoryMessage(String channelId, int type, long time) {
    // Messages older than the given id, newest first; type is the number of rows wanted.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from message_data where roomOpenId = ? and message_id < ? order by message_id desc limit ?", 3);
    bindString(_statement, 1, channelId);
    _statement.bindLong(2, time);
    _statement.bindLong(3, type);
    return query(_statement);
  }

  /**
   * Returns an empty list, never null, when the room has no messages.
   */
  @Override
  public List<MessageBean> queryNewMessage(String channelId) {
    // The latest 20 messages of the room, newest first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from message_data where roomOpenId = ? order by message_id desc limit 20", 1);
    bindString(_statement, 1, channelId);
    return query(_statement);
  }

  /**
   * first returns null when the room holds no message with that isPushMessage value; show is
   * compared as 1 or 0.
   */
  @Override
  public MessageBean getLoginMessage(String roomId, boolean show) {
    // The newest message of the room whose isPushMessage equals show.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from message_data where roomOpenId = ? and isPushMessage = ? order by message_id desc limit 1", 2);
    bindString(_statement, 1, roomId);
    _statement.bindLong(2, show ? 1 : 0);
    return first(query(_statement));
  }

  /**
   * messageId is compared with message_traceId rather than message_id. The query has no ORDER BY,
   * so if several rows share the trace id, SQL does not fix which one comes back.
   */
  @Override
  public MessageBean getEvaluateMessage(String roomId, String messageId) {
    // The evaluation request is found by its trace id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from message_data where roomOpenId = ? and message_traceId = ? limit 1", 2);
    bindString(_statement, 1, roomId);
    bindString(_statement, 2, messageId);
    return first(query(_statement));
  }

  /**
   * Ordering ascending on message_id picks the lowest id with that check status; null is returned
   * when none matches.
   */
  @Override
  public MessageBean getPendReviewMessage(String roomId, int evaluateState) {
    // The earliest message of the room whose check status equals evaluateState.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from message_data where roomOpenId = ? and checkStatus = ? order by message_id asc limit 1", 2);
    bindString(_statement, 1, roomId);
    _statement.bindLong(2, evaluateState);
    return first(query(_statement));
  }

  /**
   * At most one row matches a given roomOpenId and message_id pair here; null comes back when none
   * does.
   */
  @Override
  public MessageBean queryByMessageId(String roomId, int msgId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from message_data where roomOpenId = ? and message_id = ? limit 1", 2);
    bindString(_statement, 1, roomId);
    _statement.bindLong(2, msgId);
    return first(query(_statement));
  }

  /**
   * Runs one acquired shared statement inside its own transaction and returns the affected-row
   * count. release sits in the finally block after endTransaction, so the statement goes back to
   * its SharedSQLiteStatement even when execution throws; without it later acquire calls could not
   * reuse it. Bindings stay on the statement, so every caller binds all of its placeholders again
   * before calling here.
   */
  private int executeShared(SharedSQLiteStatement shared, SupportSQLiteStatement _stmt) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      shared.release(_stmt);
    }
  }

  /**
   * Maps a null argument to SQL NULL; in the WHERE clauses used here that compares as unknown, so
   * a lookup with a null room id returns no rows.
   */
  private static void bindString(RoomSQLiteQuery _statement, int index, String value) {
    if (value == null) {
      _statement.bindNull(index);
    } else {
      _statement.bindString(index, value);
    }
  }

  /**
   * Reduces a query result to its first bean, or null when the query matched nothing.
   */
  private static MessageBean first(List<MessageBean> list) {
    return list.isEmpty() ? null : list.get(0);
  }

  /**
   * Shared reader for every SELECT here; each one selects all columns so every index lookup below
   * finds its column. The cursor is closed and the RoomSQLiteQuery released in finally, so a
   * statement passed in must not be used after this returns, and each caller acquires a new one.
   */
  private List<MessageBean> query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once per cursor; getColumnIndexOrThrow throws if the
      // table lacks a column, so a renamed column fails here before any row is read.
      final int _i1 = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
      final int _i2 = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _i3 = CursorUtil.getColumnIndexOrThrow(_cursor, "message_content");
      final int _i4 = CursorUtil.getColumnIndexOrThrow(_cursor, "publishTime");
      final int _i5 = CursorUtil.getColumnIndexOrThrow(_cursor, "publishTimeDesc");
      final int _i6 = CursorUtil.getColumnIndexOrThrow(_cursor, "checkTimeDesc");
      final int _i7 = CursorUtil.getColumnIndexOrThrow(_cursor, "saveTime");
      final int _i8 = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _i9 = CursorUtil.getColumnIndexOrThrow(_cursor, "displayUserId");
      final int _i10 = CursorUtil.getColumnIndexOrThrow(_cursor, "checkStatus");
      final int _i11 = CursorUtil.getColumnIndexOrThrow(_cursor, "totalUp");
      final int _i12 = CursorUtil.getColumnIndexOrThrow(_cursor, "danKind");
      final int _i13 = CursorUtil.getColumnIndexOrThrow(_cursor, "markJiepan");
      final int _i14 = CursorUtil.getColumnIndexOrThrow(_cursor, "message_kindId");
      final int _i15 = CursorUtil.getColumnIndexOrThrow(_cursor, "message_linkUrl");
      final int _i16 = CursorUtil.getColumnIndexOrThrow(_cursor, "readTime");
      final int _i17 = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
      final int _i18 = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _i19 = CursorUtil.getColumnIndexOrThrow(_cursor, "message_traceId");
      final int _i20 = CursorUtil.getColumnIndexOrThrow(_cursor, "voted");
      final int _i21 = CursorUtil.getColumnIndexOrThrow(_cursor, "message_detailId");
      final int _i22 = CursorUtil.getColumnIndexOrThrow(_cursor, "message_categoryKey");
      final int _i23 = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbCdnUrl");
      final int _i24 = CursorUtil.getColumnIndexOrThrow(_cursor, "message_medias");
      final int _i25 = CursorUtil.getColumnIndexOrThrow(_cursor, "isPushMessage");
      final int _i26 = CursorUtil.getColumnIndexOrThrow(_cursor, "emojiListVOList");
      final int _i27 = CursorUtil.getColumnIndexOrThrow(_cursor, "roomOpenId");
      final int _i28 = CursorUtil.getColumnIndexOrThrow(_cursor, "boolean_evaluate_imageview_one");
      final int _i29 = CursorUtil.getColumnIndexOrThrow(_cursor, "boolean_evaluate_imageview_tow");
      final int _i30 = CursorUtil.getColumnIndexOrThrow(_cursor, "boolean_evaluate_imageview_three");
      final int _i31 = CursorUtil.getColumnIndexOrThrow(_cursor, "boolean_evaluate_imageview_four");
      final int _i32 = CursorUtil.getColumnIndexOrThrow(_cursor, "boolean_evaluate_imageview_five");
      final int _i33 = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _i34 = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpenMoreEmoji");
      final int _i35 = CursorUtil.getColumnIndexOrThrow(_cursor, "relationMsgId");
      final int _i36 = CursorUtil.getColumnIndexOrThrow(_cursor, "roomComment");
      final int _i37 = CursorUtil.getColumnIndexOrThrow(_cursor, "messageVersion");
      final int _i38 = CursorUtil.getColumnIndexOrThrow(_cursor, "atUserInfos");
      final int _i39 = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRoomCode");
      final int _i40 = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRoomName");
      final int _i41 = CursorUtil.getColumnIndexOrThrow(_cursor, "roleCode");
      final int _i42 = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _i43 = CursorUtil.getColumnIndexOrThrow(_cursor, "openId");
      final int _i44 = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _i45 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _i46 = CursorUtil.getColumnIndexOrThrow(_cursor, "qyUserId");
      final int _i47 = CursorUtil.getColumnIndexOrThrow(_cursor, "roleId");
      final int _i48 = CursorUtil.getColumnIndexOrThrow(_cursor, "customerCode");
      final int _i49 = CursorUtil.getColumnIndexOrThrow(_cursor, "certNo");
      final int _i50 = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _i51 = CursorUtil.getColumnIndexOrThrow(_cursor, "medalId");
      final int _i52 = CursorUtil.getColumnIndexOrThrow(_cursor, "medalName");
      final int _i53 = CursorUtil.getColumnIndexOrThrow(_cursor, "discussImg");
      final int _i54 = CursorUtil.getColumnIndexOrThrow(_cursor, "achieveImg");
      final int _i55 = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarImg");
      final int _i56 = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _i57 = CursorUtil.getColumnIndexOrThrow(_cursor, "evaluatorbean_traceId");
      final int _i58 = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _i59 = CursorUtil.getColumnIndexOrThrow(_cursor, "cardInfo_access");
      final int _i60 = CursorUtil.getColumnIndexOrThrow(_cursor, "cardInfo_biz");
      final int _i61 = CursorUtil.getColumnIndexOrThrow(_cursor, "cardInfo_bizCode");
      final int _i62 = CursorUtil.getColumnIndexOrThrow(_cursor, "cardInfo_btnOrientation");
      final int _i63 = CursorUtil.getColumnIndexOrThrow(_cursor, "cardInfo_btns");
      final int _i64 = CursorUtil.getColumnIndexOrThrow(_cursor, "cardInfo_choiceNumType");
      final int _i65 = CursorUtil.getColumnIndexOrThrow(_cursor, "cardInfo_choiceType");
      final int _i66 = CursorUtil.getColumnIndexOrThrow(_cursor, "cardInfo_chooseInfos");
      final int _i67 = CursorUtil.getColumnIndexOrThrow(_cursor, "cardInfo_clickToast");
      final int _i68 = CursorUtil.getColumnIndexOrThrow(_cursor, "cardInfo_id");
      final int _i69 = CursorUtil.getColumnIndexOrThrow(_cursor, "cardInfo_link");
      final int _i70 = CursorUtil.getColumnIndexOrThrow(_cursor, "cardInfo_imageUrl");
      final int _i71 = CursorUtil.getColumnIndexOrThrow(_cursor, "cardInfo_remainNum");
      final int _i72 = CursorUtil.getColumnIndexOrThrow(_cursor, "cardInfo_title");
      final int _i73 = CursorUtil.getColumnIndexOrThrow(_cursor, "cardInfo_toast");
      final int _i74 = CursorUtil.getColumnIndexOrThrow(_cursor, "cardInfo_type");
      final int _i75 = CursorUtil.getColumnIndexOrThrow(_cursor, "cardInfo_cardShowType");
      // The list is sized to the cursor's row count up front and rows are added in cursor order,
      // so the ORDER BY of the caller's query is kept.
      final List<MessageBean> _result = new ArrayList<MessageBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageBean _item = new MessageBean();
        _item.setPrimaryKey(_cursor.isNull(_i1) ? null : _cursor.getString(_i1));
        // Primitive fields are read with getInt or getLong without a null check, while nullable
        // text columns go through isNull first.
        _item.setId(_cursor.getInt(_i2));
        _item.setContent(_cursor.isNull(_i3) ? null : _cursor.getString(_i3));
        _item.setPublishTime(_cursor.getLong(_i4));
        _item.setPublishTimeDesc(_cursor.getLong(_i5));
        _item.setCheckTimeDesc(_cursor.getLong(_i6));
        _item.setSaveTime(_cursor.getLong(_i7));
        _item.setPosition(_cursor.isNull(_i8) ? null : _cursor.getString(_i8));
        _item.setDisplayUserId(_cursor.getInt(_i9));
        _item.setCheckStatus(_cursor.getInt(_i10));
        _item.setTotalUp(_cursor.getInt(_i11));
        _item.setDanKind(_cursor.getInt(_i12));
        _item.setMarkJiepan(_cursor.getInt(_i13));
        _item.setKindId(_cursor.getInt(_i14));
        _item.setLinkUrl(_cursor.isNull(_i15) ? null : _cursor.getString(_i15));
        _item.setReadTime(_cursor.isNull(_i16) ? null : _cursor.getString(_i16));
        _item.setRoomCode(_cursor.isNull(_i17) ? null : _cursor.getString(_i17));
        _item.setTitle(_cursor.isNull(_i18) ? null : _cursor.getString(_i18));
        _item.setTraceId(_cursor.isNull(_i19) ? null : _cursor.getString(_i19));
        // Boolean columns are read back as true for any nonzero value.
        _item.setVoted(_cursor.getInt(_i20) != 0);
        _item.setDetailId(_cursor.isNull(_i21) ? null : _cursor.getString(_i21));
        _item.setCategoryKey(_cursor.isNull(_i22) ? null : _cursor.getString(_i22));
        _item.setThumbCdnUrl(_cursor.isNull(_i23) ? null : _cursor.getString(_i23));
        // The converter receives null for a NULL column, matching how a null converter result was
        // written.
        _item.setMedias(__mediaBeanConverter.stringToObject(_cursor.isNull(_i24) ? null : _cursor.getString(_i24)));
        _item.setPushMessage(_cursor.getInt(_i25) != 0);
        _item.setEmojiListVOList(__emojiListConverter.stringToObject(_cursor.isNull(_i26) ? null : _cursor.getString(_i26)));
        _item.setRoomOpenId(_cursor.isNull(_i27) ? null : _cursor.getString(_i27));
        _item.boolean_evaluate_imageview_one = _cursor.getInt(_i28) != 0;
        _item.boolean_evaluate_imageview_tow = _cursor.getInt(_i29) != 0;
        _item.boolean_evaluate_imageview_three = _cursor.getInt(_i30) != 0;
        _item.boolean_evaluate_imageview_four = _cursor.getInt(_i31) != 0;
        _item.boolean_evaluate_imageview_five = _cursor.getInt(_i32) != 0;
        _item.type = _cursor.getInt(_i33);
        _item.setOpenMoreEmoji(_cursor.getInt(_i34) != 0);
        _item.setRelationMsgId(_cursor.getInt(_i35));
        _item.setRoomComment(_cursor.getInt(_i36));
        _item.setMessageVersion(_cursor.getInt(_i37));
        _item.setAtUserInfos(__atInfoConverter.stringToObject(_cursor.isNull(_i38) ? null : _cursor.getString(_i38)));
        // An evaluator is rebuilt only when at least one of its three columns holds a value. An
        // EvaluatorBean saved with score, trace id and status all null is stored as three NULLs
        // and comes back as a null evaluateVO.
        MessageBean.EvaluatorBean _evaluateVO = null;
        if (!_cursor.isNull(_i56) || !_cursor.isNull(_i57) || !_cursor.isNull(_i58)) {
          _evaluateVO = new MessageBean.EvaluatorBean();
          _evaluateVO.setScore(_cursor.isNull(_i56) ? null : _cursor.getInt(_i56));
          _evaluateVO.setTraceId(_cursor.isNull(_i57) ? null : _cursor.getString(_i57));
          _evaluateVO.setStatus(_cursor.isNull(_i58) ? null : _cursor.getInt(_i58));
        }
        _item.setEvaluateVO(_evaluateVO);
        CardInfo _cardInfo = null;
        // Same rule for the card across its 17 columns: a card whose fields were all null when
        // saved is read back as no card at all.
        if (!_cursor.isNull(_i59) || !_cursor.isNull(_i60) || !_cursor.isNull(_i61) || !_cursor.isNull(_i62) || !_cursor.isNull(_i63) || !_cursor.isNull(_i64) || !_cursor.isNull(_i65) || !_cursor.isNull(_i66) || !_cursor.isNull(_i67) || !_cursor.isNull(_i68) || !_cursor.isNull(_i69) || !_cursor.isNull(_i70) || !_cursor.isNull(_i71) || !_cursor.isNull(_i72) || !_cursor.isNull(_i73) || !_cursor.isNull(_i74) || !_cursor.isNull(_i75)) {
          _cardInfo = new CardInfo();
          _cardInfo.setAccess(_cursor.isNull(_i59) ? null : _cursor.getString(_i59));
          _cardInfo.setBiz(_cursor.isNull(_i60) ? null : _cursor.getString(_i60));
          _cardInfo.setBizCode(_cursor.isNull(_i61) ? null : _cursor.getString(_i61));
          _cardInfo.setBtnOrientation(_cursor.isNull(_i62) ? null : _cursor.getString(_i62));
          _cardInfo.setBtns(__btnConverter.stringToObject(_cursor.isNull(_i63) ? null : _cursor.getString(_i63)));
          _cardInfo.setChoiceNumType(_cursor.isNull(_i64) ? null : _cursor.getString(_i64));
          _cardInfo.setChoiceType(_cursor.isNull(_i65) ? null : _cursor.getString(_i65));
          _cardInfo.setChooseInfos(__chooseInfoConverter.stringToObject(_cursor.isNull(_i66) ? null : _cursor.getString(_i66)));
          _cardInfo.setClickToast(_cursor.isNull(_i67) ? null : _cursor.getString(_i67));
          _cardInfo.setId(_cursor.isNull(_i68) ? null : _cursor.getString(_i68));
          _cardInfo.setLink(_cursor.isNull(_i69) ? null : _cursor.getString(_i69));
          _cardInfo.setImageUrl(_cursor.isNull(_i70) ? null : _cursor.getString(_i70));
          _cardInfo.setRemainNum(_cursor.isNull(_i71) ? null : _cursor.getInt(_i71));
          _cardInfo.setTitle(_cursor.isNull(_i72) ? null : _cursor.getString(_i72));
          _cardInfo.setToast(_cursor.isNull(_i73) ? null : _cursor.getString(_i73));
          _cardInfo.setType(_cursor.isNull(_i74) ? null : _cursor.getString(_i74));
          _cardInfo.setCardShowType(_cursor.isNull(_i75) ? null : _cursor.getString(_i75));
        }
        _item.setCardInfo(_cardInfo);
        // The medal is built before the sender because whether a sender is built depends on it.
        SendMedalInfoBean _medal = null;
        if (!_cursor.isNull(_i51) || !_cursor.isNull(_i52) || !_cursor.isNull(_i53) || !_cursor.isNull(_i54) || !_cursor.isNull(_i55)) {
          _medal = new SendMedalInfoBean();
          _medal.setMedalId(_cursor.isNull(_i51) ? null : _cursor.getInt(_i51));
          _medal.setMedalName(_cursor.isNull(_i52) ? null : _cursor.getString(_i52));
          _medal.setDiscussImg(_cursor.isNull(_i53) ? null : _cursor.getString(_i53));
          _medal.setAchieveImg(_cursor.isNull(_i54) ? null : _cursor.getString(_i54));
          _medal.setAvatarImg(_cursor.isNull(_i55) ? null : _cursor.getString(_i55));
        }
        SenderBean _sender = null;
        // A sender is created when any of its twelve own columns holds a value or a medal was
        // found. A sender saved with only a medal name set comes back as a SenderBean whose own
        // fields are null and which carries that medal.
        if (!_cursor.isNull(_i39) || !_cursor.isNull(_i40) || !_cursor.isNull(_i41) || !_cursor.isNull(_i42) || !_cursor.isNull(_i43) || !_cursor.isNull(_i44) || !_cursor.isNull(_i45) || !_cursor.isNull(_i46) || !_cursor.isNull(_i47) || !_cursor.isNull(_i48) || !_cursor.isNull(_i49) || !_cursor.isNull(_i50) || _medal != null) {
          _sender = new SenderBean();
          _sender.setLastRoomCode(_cursor.isNull(_i39) ? null : _cursor.getString(_i39));
          _sender.setLastRoomName(_cursor.isNull(_i40) ? null : _cursor.getString(_i40));
          _sender.setRoleCode(_cursor.isNull(_i41) ? null : _cursor.getString(_i41));
          _sender.setUserId(_cursor.isNull(_i42) ? null : _cursor.getInt(_i42));
          _sender.setOpenId(_cursor.isNull(_i43) ? null : _cursor.getString(_i43));
          _sender.setIconUrl(_cursor.isNull(_i44) ? null : _cursor.getString(_i44));
          _sender.setName(_cursor.isNull(_i45) ? null : _cursor.getString(_i45));
          _sender.setQyUserId(_cursor.isNull(_i46) ? null : _cursor.getString(_i46));
          _sender.setRoleId(_cursor.isNull(_i47) ? null : _cursor.getInt(_i47));
          _sender.setCustomerCode(_cursor.isNull(_i48) ? null : _cursor.getString(_i48));
          _sender.setCertNo(_cursor.isNull(_i49) ? null : _cursor.getString(_i49));
          _sender.setNickName(_cursor.isNull(_i50) ? null : _cursor.getString(_i50));
          _sender.setMedalInfo(_medal);
        }
        // Sender, evaluation and card are set on every row, possibly as null, before the bean is
        // added to the result.
        _item.setSender(_sender);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so the cursor is closed and the pooled query statement is
      // returned in every case.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The converters this DAO uses are created directly as fields above, so this returns an empty
   * list.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
