/*
 * Holds the goods shown in a list and, separately, the set of checked goods, which only matters in
 * manage mode. Every change to either goes through a method that ends with notifyDataSetChanged,
 * so the whole list is rebound. Binding reads each check back from the set, and clicks write to it
 * through setChecked. Replacing the list or switching mode clears all checks.
 */
package common.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1161225.R;
import com.daltaria.shoppingguide.model.GoodsBean;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The goods list adapter of every goods list: image, title, price and coupon; in manage mode each
 * item also shows a check box.
 */
public class DataAdapter extends RecyclerView.Adapter<DataAdapter.GoodsHolder> {

    public interface OnItemClickListener {
        void onItemClick(GoodsBean goods);
    }

    private final List<GoodsBean> list = new ArrayList<>();
    /**
     * Insertion order is kept, so getCheckedGoods lists goods in the order they were checked.
     * Membership follows GoodsBean's equals and hashCode, so checking the same goods twice keeps
     * one entry.
     */
    private final Set<GoodsBean> checked = new LinkedHashSet<>();
    private boolean manageMode;
    private OnItemClickListener itemClickListener;

    public void setList(List<GoodsBean> goods) {
        list.clear();
        // The checks belong to the old goods, so they are cleared along with them.
        checked.clear();
        list.addAll(goods);
        notifyDataSetChanged();
    }

    public List<GoodsBean> getList() {
        // Returns the live list, not a copy; changing it directly skips notifyDataSetChanged.
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public boolean isManageMode() {
        return manageMode;
    }

    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
        // Cleared both on entering and on leaving manage mode, so no check survives a mode change.
        checked.clear();
        notifyDataSetChanged();
    }

    public void setChecked(GoodsBean goods, boolean check) {
        if (check) {
            checked.add(goods);
        } else {
            checked.remove(goods);
        }
        notifyDataSetChanged();
    }

    /** Checks or unchecks every goods. */
    public void checkAll(boolean check) {
        checkWhere(check, false);
    }

    /** Checks or unchecks the invalid goods. */
    public void checkInvalid(boolean check) {
        checkWhere(check, true);
    }

    /**
     * With invalidOnly false every goods is touched; with true only the invalid ones. So
     * checkInvalid(false) unchecks the invalid goods and leaves other checks in place.
     */
    private void checkWhere(boolean check, boolean invalidOnly) {
        for (GoodsBean goods : list) {
            if (!invalidOnly || goods.isInvalid()) {
                if (check) {
                    checked.add(goods);
                } else {
                    checked.remove(goods);
                }
            }
        }
        notifyDataSetChanged();
    }

    public List<GoodsBean> getCheckedGoods() {
        // A copy, so the caller can keep it after the set changes.
        return new ArrayList<>(checked);
    }

    public void removeGoods(Collection<GoodsBean> goods) {
        list.removeAll(goods);
        // Removed goods also leave the checked set, so checks stay only on goods still listed.
        checked.removeAll(goods);
        notifyDataSetChanged();
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {
        final GoodsBean goods = list.get(position);
        holder.image.setImageURI(goods.getImage());
        holder.title.setText(goods.getTitle());
        // Example: a price of 12.5 shows as "¥12.50"; Locale.US keeps the decimal point whatever
        // the device locale.
        holder.price.setText(String.format(Locale.US, "¥%.2f", goods.getPrice()));
        holder.coupon.setVisibility(goods.getCoupon_value() > 0 ? View.VISIBLE : View.GONE);
        // The text is set even when the view is hidden; a coupon of 10.0 reads "Coupon ¥10".
        holder.coupon.setText(String.format(Locale.US, "Coupon ¥%.0f", goods.getCoupon_value()));
        holder.invalid.setVisibility(goods.isInvalid() ? View.VISIBLE : View.GONE);
        holder.check.setVisibility(manageMode ? View.VISIBLE : View.GONE);
        // The check state and listeners are set on every bind because holders are reused for other
        // goods.
        holder.check.setChecked(checked.contains(goods));
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(goods, ((CheckBox) v).isChecked());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (manageMode) {
                    // In manage mode a tap on the row toggles its check instead of opening the
                    // goods.
                    setChecked(goods, !checked.contains(goods));
                } else if (itemClickListener != null) {
                    itemClickListener.onItemClick(goods);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class GoodsHolder extends RecyclerView.ViewHolder {
        final SuperDraweeView image;
        final TextView title;
        final TextView price;
        final TextView coupon;
        final TextView invalid;
        final CheckBox check;

        GoodsHolder(View view) {
            super(view);
            image = (SuperDraweeView) view.findViewById(R.id.img_goods_pic);
            title = (TextView) view.findViewById(R.id.tv_goods_name);
            price = (TextView) view.findViewById(R.id.tv_goods_price);
            coupon = (TextView) view.findViewById(R.id.tv_goods_coupon);
            invalid = (TextView) view.findViewById(R.id.tv_goods_invalid);
            check = (CheckBox) view.findViewById(R.id.checkbox_goods);
        }
    }
}
