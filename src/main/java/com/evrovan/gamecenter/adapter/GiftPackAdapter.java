/*
 * Shows one list made of two kinds of rows: present items, kept at the front, followed by gift
 * packs sorted so that packs still in stock come before sold-out ones. The items list is the only
 * source getView reads; giftPacks and presentItems keep everything added so far, and the rule that
 * the first presentItems.size() entries of items are presents lets addGiftPacks rebuild just the
 * pack tail. getItemViewType picks the row kind and getView hands the row to bindPresentView or
 * bindGiftPackView, each with its own holder. Neither add method redraws the list, so callers must
 * call notifyDataSetChanged afterwards.
 */
package com.evrovan.gamecenter.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.bean.GiftPack;
import com.evrovan.gamecenter.bean.PresentItem;
import com.evrovan.gamecenter.fragment.GiftStoreFragment;
import com.evrovan.gamecenter.imageloader.ImageViewLoadListener;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.imageloader.ScaleBitmapPolicy;
import com.evrovan.gamecenter.util.BitmapUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GiftPackAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<GiftPack> giftPacks;
    private List<PresentItem> presentItems;

    /**
     * Every row in display order: presents first, then the sorted packs.
     */
    private List<Object> items;

    public GiftPackAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        giftPacks = new ArrayList<>();
        presentItems = new ArrayList<>();
        items = new ArrayList<>();
    }

    /* True for the first sold-out pack, which shows the history header */
    private boolean shouldShowSoldOut(GiftPack giftPack, int position) {
        // At the top of the list any sold-out pack starts the sold-out section.
        if (position == 0) {
            if (giftPack.getAlivableCount() <= 0) {
                return true;
            } else {
                return false;
            }
        }
        // Otherwise the header goes on a sold-out pack whose previous row is an in-stock pack or a
        // present, which after sorting is the first sold-out pack; with rows [present, pack 5
        // left, pack 0 left, pack 0 left] only the third row returns true.
        Object last = items.get(position - 1);
        if (last instanceof GiftPack) {
            GiftPack lastPack = (GiftPack) last;
            if (lastPack.getAlivableCount() > 0) {
                if (giftPack.getAlivableCount() <= 0) {
                    return true;
                }
            }
        } else if (giftPack.getAlivableCount() <= 0) {
            return true;
        }
        return false;
    }

    private View bindGiftPackView(View convertView, int position) {
        GiftPackViewHolder2 holder;
        // A recycled row here is always a pack row because getItemViewType keeps the two row kinds
        // apart, so its tag can be cast to GiftPackViewHolder2.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_giftpack, null);
            holder = new GiftPackViewHolder2(this);
            holder.historyLayout = convertView.findViewById(R.id.layout_history);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon_game);
            holder.name = (TextView) convertView.findViewById(R.id.tv_gift_pack_name);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.gift_ratebar);
            holder.remain = (TextView) convertView.findViewById(R.id.gift_remain);
            holder.price = (TextView) convertView.findViewById(R.id.gift_pricetv);
            holder.priceIcon = (ImageView) convertView.findViewById(R.id.gift_priceiv);
            holder.infoLayout = convertView.findViewById(R.id.layout_giftinfo);
            convertView.setTag(holder);
        } else {
            holder = (GiftPackViewHolder2) convertView.getTag();
        }
        GiftPack data = (GiftPack) items.get(position);
        Resources res = context.getResources();

        // Visibility is set in both directions because a recycled row may have shown the header
        // for another pack.
        boolean shouldShowSoldOut = shouldShowSoldOut(data, position);
        holder.historyLayout.setVisibility(shouldShowSoldOut ? View.VISIBLE
                : View.GONE);

        holder.name.setText(data.getName());

        // A price of zero or below shows the free text instead of a gold amount.
        if (data.getPrice() <= 0) {
            holder.price.setText(R.string.free);
        } else {
            holder.price.setText(res
                    .getString(R.string.format_gold_count, data.getPrice()));
        }
        // The bar counts whole units, with the total as maximum and the remaining count as
        // progress, while the text shows a truncated percentage; for example 150 of 200 left gives
        // 75.
        float percent = (float) data.getAlivableCount()
                / data.getTotalCount();
        holder.ratingBar.setMax(data.getTotalCount());
        holder.ratingBar.setProgress(data.getAlivableCount());
        // Truncated, at least 1 while any are left. For example, 1 of 200 gives 1.
        int showPercent = Math.max((int) (percent * 100), data.getAlivableCount() > 0 ? 1 : 0);
        // Zero only when nothing is left, since the floor of 1 covers any remaining stock; the
        // else branch shows the price views again for rows recycled from a sold-out pack.
        if (showPercent <= 0) {
            holder.remain.setText(res.getString(R.string.soldout_pleasequick_nexttime));
            holder.price.setVisibility(View.GONE);
            holder.priceIcon.setVisibility(View.GONE);
        } else {
            holder.price.setVisibility(View.VISIBLE);
            holder.priceIcon.setVisibility(View.VISIBLE);
            holder.remain.setText(res.getString(
                    R.string.format_giftpack_remain, showPercent));
        }
        // Keyed tags leave the holder stored as the plain tag untouched, so the row carries both
        // its holder and its GiftPack.
        convertView.setTag(R.id.id_giftpack, data);
        holder.icon.setTag(R.id.id_icon_url, data.getGame_icon());

        if (!TextUtils.isEmpty(data.getGame_icon())
                && data.getGame_icon().startsWith("http://")) {
            MyVolley.getImageLoader().get(data.getGame_icon(),
                    new ImageViewLoadListener(data.getGame_icon(), holder.icon,
                            R.drawable.default_icon, R.drawable.default_icon),
                    BitmapUtils2.iconHeight, BitmapUtils2.iconWidth,
                    new ScaleBitmapPolicy(), GiftStoreFragment.class.getSimpleName());
        } else {
            holder.icon.setImageResource(R.drawable.default_icon);
        }
        return convertView;
    }

    private View bindPresentView(View convertView, final int position) {
        PresentViewHolder2 holder;
        // Same reuse pattern as the pack rows, with the present layout and its own holder type.
        if (convertView == null) {
            holder = new PresentViewHolder2(this);
            convertView = inflater.inflate(R.layout.item_giftpack_present, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (PresentViewHolder2) convertView.getTag();
        }
        final PresentItem data = (PresentItem) items.get(position);
        holder.name.setText(data.getName());

        holder.icon.setTag(R.id.id_icon_url, data.getPrize_url());
        if (!TextUtils.isEmpty(data.getPrize_url())
                && data.getPrize_url().startsWith("http://")) {
            MyVolley.getImageLoader().get(
                    data.getPrize_url(),
                    new ImageViewLoadListener(data.getPrize_url(), holder.icon,
                            R.drawable.present_default_logo,
                            R.drawable.present_default_logo),
                    BitmapUtils2.iconHeight, BitmapUtils2.iconWidth,
                    new ScaleBitmapPolicy(), GiftStoreFragment.class.getSimpleName());
        } else {
            holder.icon.setImageResource(R.drawable.present_default_logo);
        }
        convertView.setTag(R.id.id_giftpack, data);
        return convertView;
    }

    /**
     * Sorts every pack added so far, then replaces the pack rows with that whole sorted list.
     */
    public void addGiftPacks(List<GiftPack> list){
        giftPacks.addAll(list);
        // Collections.sort is stable and the comparator only separates in-stock from sold-out, so
        // packs keep their arrival order inside each group.
        Collections.sort(giftPacks, new GiftPackComparator(this));
        // Removes the old pack rows, which always sit after the presents, before appending the
        // full sorted list; rows [P1, P2, A with 5 left, B with 0 left] plus a new pack C with 3
        // left give giftPacks [A, C, B] and rows [P1, P2, A, C, B].
        items.subList(presentItems.size(), items.size()).clear();
        items.addAll(giftPacks);
    }

    /**
     * A later batch lands above earlier presents; the presents prefix stays intact whether this
     * runs before or after addGiftPacks.
     */
    public void addPresents(List<PresentItem> list) {
        presentItems.addAll(list);
        items.addAll(0, list); // 插入到最前面去
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns so the ListView hands each row only a
        // recycled row of the same kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof PresentItem) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0:
                convertView = bindPresentView(convertView, position);
                break;
            case 1:
                convertView = bindGiftPackView(convertView, position);
                break;
            // Not reached with the two view types above; convertView would be returned unchanged.
            default:
                break;
        }
        return convertView;
    }
}
