/*
 * Manages the user's watch-list groups, starting from a copy of the list held by
 * OptionalStockListUtil. The groups are shown in a RecyclerView that supports drag reordering,
 * deletion and renaming, and a header row opens a dialog to add a group. Each action goes to
 * MyStockGroupRepository, which reports back through the GroupEditCallback methods addGroup,
 * removeGroup and changeGroup. Those methods update the local list and the adapter, then pass the
 * change on to the OptionalStockManageFragment so that its view of the groups stays in step.
 */
package com.obtato.zytg.view.fragment.market;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.callback.GroupEditCallback;
import com.obtato.zytg.callback.LoadCallback;
import com.obtato.zytg.callback.ValueCallback2;
import com.obtato.zytg.clue.MyStockGroupRepository;
import com.obtato.zytg.model.bean.MyGroupsBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DialogUtils;
import com.obtato.zytg.utils.business.OptionalStockListUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.adapter.GroupManageAdapter;
import com.obtato.zytg.view.fragment.base.BaseFragment;
import com.obtato.zytg.view.widget.GroupManageDragCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:我的自选股分组管理
 */
@SensorsDataFragmentTitle(title = "自选分组管理")
public class OptionalGroupManageFragment extends BaseFragment implements GroupEditCallback {

  @BindView(R.id.new_group_linear)
  LinearLayout new_group_linear;

  @BindView(R.id.group_manage_recycler)
  RecyclerView group_manage_recycler;

  /**
   * Created in initData; each listener checks it for null, so an action taken before that does
   * nothing.
   */
  private MyStockGroupRepository mOptionalGroupPresenter;

  /**
   * Looked up through getTargetFragment the first time a group changes, then reused for each later
   * add, removal or rename.
   */
  private OptionalStockManageFragment mOptionalStockManageFragment;

  /**
   * Local copy of the groups, shared by reference with the adapter and the drag callback.
   */
  private List<MyGroupsBean> groupsBeanList = new ArrayList<>();

  private GroupManageAdapter groupManageAdapter;

  @BindView(R.id.help_frame)
  FrameLayout help_frame;

  private StatusViewManager statusViewManager;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_group_manage;
  }

  @Override
  public void initViews() {

    //初始化分组
    if (!CheckUtil.isEmpty(OptionalStockListUtil.getInstance().getList())) {
      groupsBeanList.addAll(OptionalStockListUtil.getInstance().getList());
    }
    initRecyclerView();
  }

  private void initRecyclerView() {
    LinearLayoutManager nodeLinearLayoutManager = new LinearLayoutManager(context.getApplicationContext());
    nodeLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
    group_manage_recycler.setLayoutManager(nodeLinearLayoutManager);
    groupManageAdapter = new GroupManageAdapter(context);
    group_manage_recycler.setAdapter(groupManageAdapter);

    //初始化移动事件
    initItemMove();

    if (!CheckUtil.isEmpty(groupsBeanList)) {
      groupManageAdapter.setGroups(groupsBeanList);
    }

    //删除和重命名事件
    groupManageAdapter.setOnGroupActionListener(new GroupManageAdapter.OnGroupActionListener() {

      @Override
      public void onGroupDelete(MyGroupsBean group) {

        if (group == null) {
          return;
        }

        // Deletion runs only after the user confirms, and the repository's result comes back
        // through removeGroup.
        DialogUtils.showSimpleDialog(context, context.getApplicationContext().getString(R.string.delete_group_tip), new LoadCallback() {
          @Override
          public void onLoad() {
            if (null == mOptionalGroupPresenter) {
              return;
            }
            mOptionalGroupPresenter.removeGroup(group.getGroupId(), statusViewManager, OptionalGroupManageFragment.this);
          }

          @Override
          public void onLoadFailed() {

          }
        });
      }

      @Override
      public void onGroupRename(MyGroupsBean group) {
        if (group == null || CheckUtil.isEmpty(group.getGroupName())) {
          return;
        }

        // The dialog is prefilled with the current name. Null or empty input stops before the
        // repository is called, and a successful rename comes back through changeGroup.
        DialogUtils.showNewGroupDialog(context, group.getGroupName(), new ValueCallback2() {
          @Override
          public void onValue(Object o) {

            if (o == null) {
              return;
            }
            String newName = o.toString();

            if (null == mOptionalGroupPresenter || CheckUtil.isEmpty(newName)) {
              return;
            }
            mOptionalGroupPresenter.renameGroup(group.getGroupId(), newName, statusViewManager, OptionalGroupManageFragment.this);
          }
        });
      }
    });

  }

  private void initItemMove() {
    // Drag reordering is attached only if groups were present when the views were built.
    if (CheckUtil.isEmpty(groupsBeanList)) {
      return;
    }

    // The callback gets the same list object as this fragment, and each new order is sent to the
    // repository through sortGroups.
    GroupManageDragCallback groupManageDragCallback = new GroupManageDragCallback(groupManageAdapter, groupsBeanList, true);
    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(groupManageDragCallback);
    groupManageDragCallback.setItemTouchHelper(itemTouchHelper);
    itemTouchHelper.attachToRecyclerView(group_manage_recycler);

    groupManageDragCallback.setOnOrderChangedListener(new GroupManageDragCallback.OnOrderChangedListener() {
      @Override
      public void onOrderChanged(int selectIndex, List<MyGroupsBean> groups) {
        if (null == mOptionalGroupPresenter || CheckUtil.isEmpty(groups)) {
          return;
        }
        //改变排序
        mOptionalGroupPresenter.sortGroups(groups);
      }
    });

  }

  @Override
  public void initListener() {
    setOnClick(new_group_linear);
  }

  @Override
  public void initData() {

    mOptionalGroupPresenter = new MyStockGroupRepository(context, this);
    statusViewManager = new StatusViewManager(context, help_frame);
  }

  @Override
  public void processClick(View v) {
    switch (v.getId()) {
      case R.id.new_group_linear:
        showNewGroupDialog();
        break;
      default:
        break;
    }
  }

  private void showNewGroupDialog() {
    DialogUtils.showNewGroupDialog(context, "", new ValueCallback2() {
      @Override
      public void onValue(Object obj) {
        if (obj == null) {
          return;
        }
        // Empty names are rejected before the repository is asked to add the group; the new bean
        // arrives back in addGroup below.
        String inputGroupName = (String) obj;
        if (null == mOptionalGroupPresenter || CheckUtil.isEmpty(inputGroupName)) {
          return;
        }
        mOptionalGroupPresenter.addGroup(inputGroupName, context, OptionalGroupManageFragment.this);
      }
    });
  }

  @Override
  public void addGroup(MyGroupsBean groupsBean) {

    if (groupsBean == null) {
      return;
    }

    groupsBeanList.add(groupsBean);

    //更新适配器
    if (null != groupManageAdapter && !CheckUtil.isEmpty(groupsBeanList)) {
      groupManageAdapter.setGroups(groupsBeanList);
    }

    if (null == mOptionalStockManageFragment) {
      mOptionalStockManageFragment = (OptionalStockManageFragment) getTargetFragment(OptionalStockManageFragment.class);
    }
    // Tells the manage fragment about the new group; the null id and the true flag select the add
    // case.
    mOptionalStockManageFragment.addOrRemoveGroup(groupsBean, null, true);
  }

  @Override
  public void removeGroup(Integer groupId) {

    // Removes the first group whose id matches. The break right after remove stops the for-each
    // before its iterator moves on over the changed list.
    for (MyGroupsBean mMode : groupsBeanList) {
      if (mMode != null) {
        if (mMode.getGroupId() == groupId) {
          groupsBeanList.remove(mMode);
          break;
        }
      }
    }

    //更新适配器
    if (null != groupManageAdapter) {
      if (null != groupsBeanList) {
        groupManageAdapter.setGroups(groupsBeanList);
      }
    }
    if (null == mOptionalStockManageFragment) {
      mOptionalStockManageFragment = (OptionalStockManageFragment) getTargetFragment(OptionalStockManageFragment.class);
    }
    mOptionalStockManageFragment.addOrRemoveGroup(null, groupId, false);
  }

  @Override
  public void changeGroup(MyGroupsBean groupsBean) {

    // Ignores beans that lack an id or a name. Otherwise it renames the matching local entry in
    // place, redraws, and passes the bean on to the manage fragment.
    if (groupsBean == null || CheckUtil.isEmpty(groupsBean.getGroupId()) || CheckUtil.isEmpty(groupsBean.getGroupName())) {
      return;
    }
    MyGroupsBean sourceBean = null;
    for (MyGroupsBean mMode : groupsBeanList) {
      if (mMode != null) {
        if (mMode.getGroupId() == groupsBean.getGroupId()) {
          sourceBean = mMode;
          sourceBean.setGroupName(groupsBean.getGroupName());
          break;
        }
      }
    }

    //更新适配器
    if (null != groupManageAdapter) {
      if (null != groupsBeanList) {
        groupManageAdapter.setGroups(groupsBeanList);
      }
    }
    if (null == mOptionalStockManageFragment) {
      mOptionalStockManageFragment = (OptionalStockManageFragment) getTargetFragment(OptionalStockManageFragment.class);
    }
    mOptionalStockManageFragment.changeGroupName(groupsBean);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the status view manager that initData created.
    statusViewManager.onDestroy();
  }

}
