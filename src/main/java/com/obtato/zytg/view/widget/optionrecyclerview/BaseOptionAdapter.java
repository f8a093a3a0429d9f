/*
 * Generic RecyclerView adapter for option tables that keeps a list of StockSummaryBean rows and
 * leaves row binding to subclasses through bindItem. onCreateViewHolder inflates the one
 * layoutResId for every view type and builds the holder by reflection, reading the VH type
 * argument from the subclass's declaration. onBindViewHolder casts the holder back to VH and
 * passes bindItem the row from getItem. setItems replaces the whole list and triggers a full
 * refresh.
 */
package com.obtato.zytg.view.widget.optionrecyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.model.bean.StockSummaryBean;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 期权表格通用的适配器
 */

public abstract class BaseOptionAdapter<VH extends BaseOptionViewHolder> extends RecyclerView.Adapter {
    /**
     * The adapter owns this list: setItems copies into it, while getItems hands out the live list
     * itself.
     */
    protected List<StockSummaryBean> items = new ArrayList<>();

    /**
     * Keeps its default of 0 when the constructor receives 0.
     */
    protected int layoutResId;

    /**
     * Assigned in createItemHolder, so inflateItemView relies on at least one holder having been
     * created first.
     */
    protected LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The unchecked cast holds because holders come from createHolder, which yields a VH or
        // the BaseOptionViewHolder fallback.
        bindViewHolder((VH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public BaseOptionAdapter(int layoutResId) {
        if (layoutResId != 0) {
            this.layoutResId = layoutResId;
        }
    }

    /**
     * A null list leaves the current rows as they are, but the adapter is still notified of a
     * change.
     */
    public void setItems(List<StockSummaryBean> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public List<StockSummaryBean> getItems() {
        return this.items;
    }

    protected View inflateItemView(int layoutResId, ViewGroup parent) {
        return inflater.inflate(layoutResId, parent, false);
    }

    protected abstract void bindItem(VH vh, OptionItem item, int position);

    public VH createItemHolder(ViewGroup viewGroup, int viewType) {
        // Re-read from the parent's context on every creation instead of being cached once.
        inflater = LayoutInflater.from(viewGroup.getContext());
        VH vh = createHolder(inflateItemView(layoutResId, viewGroup));
        return vh;
    }

    public void bindViewHolder(VH vh, int position) {
        bindItem(vh, getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An out-of-range position yields null, so bindItem implementations may receive a null item.
     */
    public OptionItem getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    /**
     * 反射创建viewHolder
     */
    protected VH createHolder(View view) {
        VH vh = null;
        // Walks from the runtime class up through its superclasses until one declares a
        // BaseOptionViewHolder type argument. For example, with MyAdapter extends
        // BaseOptionAdapter<MyHolder>, the first step finds MyHolder.
        Class c = getClass();
        Class<VH> z = null;
        while (z == null && null != c) {
            z = findHolderClass(c);
            c = c.getSuperclass();
        }
        if (z == null) {
            vh = (VH) new BaseOptionViewHolder(view);
        } else {
            vh = instantiateHolder(z, view);
        }
        // Instantiation failures return null from instantiateHolder, so a plain
        // BaseOptionViewHolder replaces them here.
        if (vh == null) {
            vh = (VH) new BaseOptionViewHolder(view);
        }
        return vh;
    }

    private VH instantiateHolder(Class<VH> z, View view) {
        VH vh = null;
        try {
            // A non-static inner holder's constructor takes its enclosing instance first. That
            // enclosing type must be exactly the runtime adapter class. Every reflection exception
            // is printed and null is returned.
            if (z.isMemberClass() && !Modifier.isStatic(z.getModifiers())) {
                Constructor<VH> constructor = z.getDeclaredConstructor(getClass(), View.class);
                constructor.setAccessible(true);
                vh = constructor.newInstance(this, view);
            } else {
                Constructor<VH> constructor = z.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                vh = constructor.newInstance(view);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return vh;
    }

    private Class<VH> findHolderClass(Class<?> childClass) {
        // Only the class's direct generic superclass is examined. When the holder type argument is
        // itself parameterized, its raw class is returned.
        Type type = childClass.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] types =
                    ((ParameterizedType) type).getActualTypeArguments();
            for (Type t : types) {
                if (t instanceof Class && BaseOptionViewHolder.class.isAssignableFrom((Class<?>) t)) {
                    return (Class<VH>) t;
                } else if (t instanceof ParameterizedType) {
                    Type rawType = ((ParameterizedType) t).getRawType();
                    if (rawType instanceof Class && BaseOptionViewHolder.class.isAssignableFrom((Class<?>) rawType)) {
                        return (Class<VH>) rawType;
                    }
                }
            }
        }
        return null;
    }
}
