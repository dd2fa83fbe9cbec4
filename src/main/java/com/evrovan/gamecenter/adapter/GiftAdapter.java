/*
 * Shows the user's gift packs and won presents together in one list, grouped under date headers.
 * addGiftPacks and addPresents append to one shared Object list and re-sort it with
 * GiftComparator. The sort puts unexpired entries first, newest day first, and expired packs last.
 * getView picks a row layout by item class, and each binding calls isShowTimeHeader, which
 * compares an item only with the one above it, so correct grouping depends on that sort order.
 * Taps open a detail or info screen, long taps copy a pack's code, and pause and resume tie the
 * one-time guide popup to the host's lifecycle.
 */
package com.evrovan.gamecenter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.activity.GiftPackInfoActivity;
import com.evrovan.gamecenter.activity.UpdateUserInfoActivity;
import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.bean.GiftPack;
import com.evrovan.gamecenter.bean.MyPresentItem;
import com.evrovan.gamecenter.fragment.MyGiftFragment;
import com.evrovan.gamecenter.imageloader.ImageViewLoadListener;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.imageloader.ScaleBitmapPolicy;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.AppHelper;
import com.evrovan.gamecenter.util.BitmapUtils2;
import com.evrovan.gamecenter.util.DateUtils;
import com.evrovan.gamecenter.util.GameUtils;
import com.evrovan.gamecenter.util.GuideController;
import com.evrovan.gamecenter.util.GuideListener;
import com.evrovan.gamecenter.util.GuideSettings;
import com.evrovan.gamecenter.view.GuidePopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GiftAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener,GuideListener {
    Context context;

    private LayoutInflater inflater;
    /**
     * Only GiftPack and MyPresentItem entries are expected; getItemViewType maps any other object
     * to the pack layout, whose binding casts it to GiftPack.
     */
    private List<Object> items;
    /**
     * Day-only pattern used by formatTime, isExpired, getRemainingText and the comparator; parsing
     * yields local midnight of that day, so any time of day is ignored.
     */
    @SuppressLint("SimpleDateFormat") 
    static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    
    @SuppressLint("SimpleDateFormat") 
    private static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    
    public GiftAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = new ArrayList<Object>();
    }

    /**
     * Appends and re-sorts the whole list but does not call notifyDataSetChanged, so the caller
     * has to refresh the view afterwards.
     */
    public void addGiftPacks(List<GiftPack> list) {
        this.items.addAll(list);
        Collections.sort(this.items, new GiftComparator(this));
    }
    
    /**
     * Both add methods re-sort the shared list, so packs and presents end up interleaved by date
     * whichever call came first.
     */
    public void addPresents(List<MyPresentItem> list) {
        this.items.addAll(list);
        Collections.sort(this.items, new GiftComparator(this));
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
    
    /**
     * Type 0 is the pack layout and 1 the present layout; both stay below getViewTypeCount, so
     * recycled views come back with the holder class their helper expects.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof GiftPack) {
            return 0;
        } else if (items.get(position) instanceof MyPresentItem) {
            return 1;
        }
        return 0;
    }
    
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * The list only hands back a convertView of the same view type, which lets each helper cast
     * the tag to its own holder.
     */
    @Override
    public View getView(int position, View v, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
        case 0:
            return getGiftPackView(v, position);
        case 1:
            return getPresentView(v, position);
        }

        return v;
    }

    /**
     * Binds a present row: submission status, optional date header, lottery mark, name and icon.
     * The status text reads the account state at bind time, which is why resume rebinds every row.
     */
    private View getPresentView(View v, int position) {
        PresentViewHolder holder = null;
        if (v == null) {
            holder = new PresentViewHolder();
            v = inflater.inflate(R.layout.item_mypresent, null);
            holder.icon = (ImageView) v.findViewById(R.id.iv_icon);
            holder.info = (TextView) v.findViewById(R.id.tv_info);
            holder.name = (TextView) v.findViewById(R.id.tv_gift_name);
            holder.buyTime = (TextView) v.findViewById(R.id.tv_buytime);
            holder.markLottery = (ImageView) v.findViewById(R.id.iv_mark_lottery);
            holder.timeLayout = v.findViewById(R.id.ll_time);
            holder.timeDot = (ImageView) v.findViewById(R.id.iv_time_dot);
            holder.infoLayout = v.findViewById(R.id.layout_gift_info);
            v.setTag(holder);
        } else {
            holder = (PresentViewHolder) v.getTag();
        }

        MyPresentItem p = (MyPresentItem) items.get(position);
        if (!UserManager.getInstance(context).hasBoundAccount()) {
            holder.info.setText("资料未提交");
            holder.info.setTextColor(Color.parseColor("#b15959"));
        } else {
            holder.info.setText("资料已提交");
            holder.info.setTextColor(Color.parseColor("#dcdae7"));
        }
        // The dot image depends on the relative label exactly equalling the localized today string
        // returned by DateUtils for same-day dates.
        if (isShowTimeHeader(position)) {
            holder.timeLayout.setVisibility(View.VISIBLE);
            String t = formatTime(p.getLottery_time());
            holder.buyTime.setText(t);
            if(t.equals(context.getResources().getString(R.string.today))){
                holder.timeDot.setImageResource(R.drawable.time_dot_today);
            }else{
                holder.timeDot.setImageResource(R.drawable.time_dot_before);
            }
        } else {
            holder.timeLayout.setVisibility(View.GONE);
        }
        // get type 1 marks a lottery prize
        if (p.getGet_type() == 1) {
            holder.markLottery.setVisibility(View.VISIBLE);
        } else {
            holder.markLottery.setVisibility(View.GONE);
        }
        holder.name.setText(p.getPrize_name());
        // The item rides on the tag so onClick can tell a present from a pack without a position
        // lookup.
        holder.infoLayout.setTag(p);
        holder.infoLayout.setOnClickListener(this);
        holder.icon.setTag(R.id.id_icon_url, p.getPrize_url());
        if (!TextUtils.isEmpty(p.getPrize_url())) {
            if (p.getPrize_url().startsWith("http://")) {
                MyVolley.getImageLoader().get(p.getPrize_url(),
                        new ImageViewLoadListener(p.getPrize_url(), holder.icon, R.drawable.default_icon,
                        R.drawable.default_icon),
                        BitmapUtils2.iconHeight, BitmapUtils2.iconWidth,
                        new ScaleBitmapPolicy(), MyGiftFragment.class.getSimpleName());
            }
        } else {
            holder.icon.setImageResource(R.drawable.default_icon);
        }
        return v;
    }

    /**
     * Binds a pack row. Expired packs get grey text, no activation code and the fixed expired
     * label. Live packs show the code and the time left from getRemainingText.
     */
    private View getGiftPackView(View v, int position) {
        GiftPackViewHolder gHolder = null;
        if (v == null) {
            v = inflater.inflate(R.layout.item_my_giftpack, null);
            gHolder = new GiftPackViewHolder();
            gHolder.icon = (ImageView) v.findViewById(R.id.iv_icon);
            gHolder.activationCode = (TextView) v.findViewById(R.id.tv_activation_code);
            gHolder.name = (TextView) v.findViewById(R.id.tv_gift_name);
            gHolder.buyTime = (TextView) v.findViewById(R.id.tv_buytime);
            gHolder.time = (TextView) v.findViewById(R.id.tv_time);
            gHolder.timeLayout = v.findViewById(R.id.ll_time);
            gHolder.timeDot = (ImageView) v.findViewById(R.id.iv_time_dot);
            gHolder.infoLayout = v.findViewById(R.id.layout_gift_info);
            v.setTag(gHolder);
        } else {
            gHolder = (GiftPackViewHolder) v.getTag();
        }

        GiftPack g = (GiftPack) items.get(position);

        Resources res = context.getResources();
        if (isShowTimeHeader(position)) {
            gHolder.timeLayout.setVisibility(View.VISIBLE);
            // In the expired group the header reads outdate instead of a buy date, matching
            // isShowTimeHeader, which gives the whole expired group a single header.
            if (isExpired(g.getValidTime())) {
                gHolder.buyTime.setText(R.string.outdate);
                gHolder.timeDot.setImageResource(R.drawable.time_dot_before);
            } else {
                String t = formatTime(g.getBuyTime());
                gHolder.buyTime.setText(t);
                if(t.equals(context.getResources().getString(R.string.today))){
                    gHolder.timeDot.setImageResource(R.drawable.time_dot_today);
                }else{
                    gHolder.timeDot.setImageResource(R.drawable.time_dot_before);
                }
            }
        } else {
            gHolder.timeLayout.setVisibility(View.GONE);
        }

        if (isExpired(g.getValidTime())) {
            gHolder.activationCode.setVisibility(View.GONE);
            gHolder.name.setTextColor(res.getColor(R.color.gift_out_date_text_color));
            gHolder.buyTime.setTextColor(res.getColor(R.color.gift_out_date_text_color));
            gHolder.time.setText("已过期");
        } else {
            gHolder.activationCode.setVisibility(View.VISIBLE);
            gHolder.activationCode.setText(context.getResources()
                    .getString(R.string.format_activated_code, g.getExchangeCode()));
            gHolder.name.setTextColor(res.getColor(R.color.white));
            gHolder.buyTime.setTextColor(res.getColor(R.color.gift_in_date_text_color));
            gHolder.time.setText(getRemainingText(g.getValidTime()));
        }
        
        // Captured as final so the delayed runnable can anchor the popup to this row's code view.
        final TextView name = gHolder.activationCode;
        // show the long-click guide once, anchored to the first item's activation code
        if (position == 0 && !GuideSettings.isMyGiftGuideShown()) {
            // The popup opens 200 ms later, and the shown flag is only saved inside the runnable.
            // Binding position 0 again before then posts a second runnable, which skips the popup
            // once the flag is saved.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (GuideSettings.isMyGiftGuideShown()) {
                        return;
                    }
                    guideTip = new GuidePopupWindow(context);
                    guideTip.setImageRes(R.drawable.guide_longclick_toget_activedcode);
                    guideTip.setShowCloseButton(false);
                    guideTip.setFullscreen(false);
                    guideTip.show();
                    guideTip.showAsDropDown(name,-30,-10);
                    // Saving the flag and registering with GuideController lets onGuideReady close
                    // this popup later; pause undoes the registration.
                    GuideSettings.setMyGiftGuideShown(true);
                    GuideController.getInstance().addListener(GiftAdapter.this);
                }
            },200);
        }


        gHolder.name.setText(g.getName());

        // Long click is registered only on pack rows, which lets onLongClick cast its tag without
        // a type check.
        gHolder.infoLayout.setOnClickListener(this);
        gHolder.infoLayout.setOnLongClickListener(this);
        gHolder.infoLayout.setTag(g);

        gHolder.icon.setTag(R.id.id_icon_url, g.getGame_icon());

        // Same http-only loading as the present icons.
        if (!TextUtils.isEmpty(g.getGame_icon())) {
            if (g.getGame_icon().startsWith("http://")) {
                MyVolley.getImageLoader().get(g.getGame_icon(),
                        new ImageViewLoadListener(g.getGame_icon(), gHolder.icon, R.drawable.default_icon,
                        R.drawable.default_icon),
                        BitmapUtils2.iconHeight, BitmapUtils2.iconWidth,
                        new ScaleBitmapPolicy(), MyGiftFragment.class.getSimpleName());
            }
        } else {
            gHolder.icon.setImageResource(R.drawable.default_icon);
        }
        return v;
    }

    /**
     * Returns the date that orders and groups an item: buy time for packs, lottery time for
     * presents, and an empty string for anything else.
     */
    private String getTimeText(Object g) {
        if (g instanceof GiftPack) {
            return ((GiftPack) g).getBuyTime();
        } else if (g instanceof MyPresentItem) {
            return ((MyPresentItem) g).getLottery_time();
        }
        return "";
    }

    // a header is shown when an item starts the expired group or its date differs from the previous one
    private boolean isShowTimeHeader(int position) {
        if (position == 0) {
            return true;
        }

        String valid1 = getValidTimeText(items.get(position));
        String valid2 = getValidTimeText(items.get(position - 1));
        String time1 = getTimeText(items.get(position));
        String time2 = getTimeText(items.get(position - 1));
        // Example: if the row above is a live pack labelled today and this one is expired,
        // outdate1 is true and outdate2 false, so the expired group opens with a header. The next
        // expired row sees both true and gets none. Two live rows both labelled today share one
        // header. A live row under an expired one falls to the label comparison, but the sort
        // keeps that order from arising.
        boolean outdate1 = isExpired(valid1);
        boolean outdate2 = isExpired(valid2);
        if (outdate1 && !outdate2) {
            return true;
        } else if (outdate1 && outdate2) {
            return false;
        } else {
            time1 = formatTime(time1);
            time2 = formatTime(time2);
            if (time1.equals(time2)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Turns a yyyy-MM-dd string into a label relative to now via DateUtils. On a parse failure it
     * returns one fixed error label, so adjacent unparseable dates compare equal in
     * isShowTimeHeader and share a header.
     */
    private String formatTime(String date) {
        try {
            long time = DATE_FORMAT.parse(date).getTime();
            return DateUtils.formatRelativeDate(System.currentTimeMillis(), time, context.getResources());
        } catch (ParseException e) {
            e.printStackTrace();
            return "日期格式错误";
        }
    }

    /**
     * Empties the list without notifying, so old rows stay on screen until notifyDataSetChanged
     * runs, for example through resume.
     */
    public void clear() {
        this.items.clear();
    }

    /**
     * Caches the present row's child views so recycled rows skip the findViewById lookups.
     */
    static class PresentViewHolder {
        View infoLayout;
        TextView name;
        TextView info;
        TextView buyTime;
        ImageView icon;
        ImageView markLottery;
        View timeLayout;
        ImageView timeDot;
    }

    static class GiftPackViewHolder {
        View infoLayout;
        TextView name;
        TextView activationCode;
        TextView buyTime;
        TextView time;
        ImageView icon;
        View timeLayout;
        ImageView timeDot;
    }

    /**
     * True when both dates are expired or both are not; it may call isExpired up to four times,
     * each reading the current clock.
     */
    private boolean isSameExpiry(String date1, String date2) {
        return (isExpired(date1) && isExpired(date2)) || (!isExpired(date1) && !isExpired(date2));
    }

    // presents never expire and use the "forver" marker
    private String getValidTimeText(Object g) {
        if (g instanceof GiftPack) {
            return ((GiftPack) g).getValidTime();
        } else if (g instanceof MyPresentItem) {
            return "forver";
        }
        return "";
    }

    // unexpired items first, then newest first
    static class GiftComparator implements Comparator<Object> {
    	final GiftAdapter adapter;

        GiftComparator(GiftAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * When expiry differs, exactly one side is expired: if it is g2, g1 sorts first, otherwise
         * g1 sorts last. Within a group, day timestamps are compared, larger first. Items on the
         * same day compare equal, and a parse failure is printed and also yields 0.
         */
        @Override
        public int compare(Object g1, Object g2) {
            String valid1 = adapter.getValidTimeText(g1);
            String valid2 = adapter.getValidTimeText(g2);
            if (!adapter.isSameExpiry(valid1, valid2)) {
                if (adapter.isExpired(adapter.getValidTimeText(g2))) {
                    return -1;
                }
                return 1;
            } else {
                try {
                    String time1 = adapter.getTimeText(g1);
                    String time2 = adapter.getTimeText(g2);
                    long l1 = DATE_FORMAT.parse(time1).getTime();
                    long l2 = DATE_FORMAT.parse(time2).getTime();
                    if (l1 > l2) {
                        return -1;
                    } else if (l1 == l2) {
                        return 0;
                    } else if (l1 < l2) {
                        return 1;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            return 0;
        }
    }

    /**
     * The forver marker never expires. Otherwise the date parses to its midnight, so a pack whose
     * valid date is today counts as expired once that day has begun. Unparseable dates are printed
     * and count as not expired.
     */
    public boolean isExpired(String date) {
        if (date.equals("forver")) {
            return false;
        }
        try {
            long time = DATE_FORMAT.parse(date).getTime();
            return System.currentTimeMillis() - time > 0 ? true : false;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Parses the expiry day and lets DateUtils.formatOutdate phrase the gap from now; unparseable
     * input gives an empty label.
     */
    public String getRemainingText(String expiryTime) {
        try { 
            long time = DATE_FORMAT.parse(expiryTime).getTime();
            return DateUtils.formatOutdate(System.currentTimeMillis(), time, context.getResources());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Only infoLayout views carry this listener, tagged with a GiftPack or a MyPresentItem, so any
     * non-pack tag is handled as a present. Packs report a click stat and open
     * GiftPackInfoActivity with category, package name, source page and the pack itself. Presents
     * open UpdateUserInfoActivity with the prize icon URL and name.
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof GiftPack) {
            StatsReporter.reportClick("page_giftpack", "listitem_my", GiftPackInfoActivity.class.getSimpleName(), "detail");
            GiftPack gp = (GiftPack) tag;

            Intent intent = new Intent(context,GiftPackInfoActivity.class);
            intent.putExtra("com.evrovan.gamecenter.activity.GiftPackInfoActivity.EXTRA_CATEGORY", String.valueOf(gp.getCategory()));
            intent.putExtra("com.evrovan.gamecenter.activity.GiftPackInfoActivity.EXTRA_PACKAGENAME", gp.getGamePackName());
            intent.putExtra("com.evrovan.gamecenter.activity.GiftPackInfoActivity.EXTRA_FROMPAGE", MyGiftFragment.class.getSimpleName());
            intent.putExtra("com.evrovan.gamecenter.activity.GiftPackInfoActivity.EXTRA_GIFTPACK", gp);

            context.startActivity(intent);
            AppHelper.applyForwardTransition(context);
        } else {
            Intent intent = new Intent(context, UpdateUserInfoActivity.class);
            MyPresentItem present = (MyPresentItem) v.getTag();
            intent.putExtra("com.evrovan.gamecenter.activity.UpdateUserInfoActivity.EXTRA_ICONURL", present.getPrize_url());
            intent.putExtra("com.evrovan.gamecenter.activity.UpdateUserInfoActivity.EXTRA_NAME", present.getPrize_name());
            context.startActivity(intent);
            AppHelper.applyForwardTransition(context);
        }
    }

    public void release() {

    }

    /**
     * The tag here is always a GiftPack. Its exchange code is copied and a toast confirms it.
     * Returning true consumes the long press so onClick does not also fire.
     */
    @Override
    public boolean onLongClick(View v) {
        GiftPack gp = (GiftPack) v.getTag();
        GameUtils.copyToClipboard(context, gp.getExchangeCode());
        Toast.makeText(context, R.string.already_copy_activecode_to_clipboard, Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * Assigned only inside the delayed guide runnable, so it stays null until the guide has been
     * shown from this adapter.
     */
    private GuidePopupWindow guideTip;
    /**
     * Called by GuideController while this adapter is registered; it closes the gift guide popup.
     */
    @Override
    public void onGuideReady() {
        GameUtils.dismissPopup(guideTip);
    }

    /**
     * Closes the guide popup and removes this adapter from GuideController's listeners so
     * onGuideReady is no longer called.
     */
    public void pause() {
        GameUtils.dismissPopup(guideTip);
        GuideController.getInstance().removeListener(this);
    }

    /**
     * Rebinds the rows, whose date labels and submission status may have changed meanwhile.
     */
    public void resume() {
        notifyDataSetChanged();
    }
}
