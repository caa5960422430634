/*
 * Shows a fixed list of seven setting rows in a RecyclerView. The constructor builds the rows from
 * string resources, and only the first row has a visible switch, seeded from ConfigUtil's
 * wifi-only flag. onCreateViewHolder inflates each row and connects its switch so that toggling
 * writes the wifi-only flag back, and onBindViewHolder fills a row from its SettingItem. Row and
 * switch clicks pass from the holder to private forwarders, which notify the single registered
 * OnSettingItemClick listener, if there is one, with the item and its position.
 */
package com.taltefen.india.gaane.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltefen.india.gaane.BuildConfig;
import com.taltefen.india.gaane.R;
import com.taltefen.india.gaane.base.BaseRecyclerAdapter;
import com.taltefen.india.gaane.base.BaseViewHolder;
import com.taltefen.india.gaane.model.SettingItem;
import com.taltefen.india.gaane.util.ConfigUtil;

public class SettingAdapter extends BaseRecyclerAdapter {

    /**
     * Seven entries, and getItemCount returns the array length, so positions 0 to 6 index it
     * directly; a new row needs another element here and its setup in the constructor.
     */
    private SettingItem[] mSettingList = new SettingItem[] {
            new SettingItem() , new SettingItem() , new SettingItem() , new SettingItem() , new SettingItem() , new SettingItem() , new SettingItem()
    };


    public SettingAdapter() {
        mSettingList[0].setSettingName(R.string.isWifi);
        mSettingList[0].setSwitchVisible(true);
        // Only row 0 is given a switch state; bind skips setChecked when getSelectSwitch returns
        // null.
        mSettingList[0].setSelectSwitch(ConfigUtil.getInstance().getWifiOnly());

        mSettingList[1].setSettingName(R.string.isPIP);
        mSettingList[1].setSwitchVisible(false);

        mSettingList[2].setSettingName(R.string.privacyPolicy);
        mSettingList[2].setSwitchVisible(false);

        mSettingList[3].setSettingName(R.string.youtubePolicy);
        mSettingList[3].setSwitchVisible(false);

        mSettingList[4].setSettingName(R.string.applicationShare);
        mSettingList[4].setSwitchVisible(false);

        mSettingList[5].setSettingName(R.string.applicationRating);
        mSettingList[5].setSwitchVisible(false);

        mSettingList[6].setSettingName(R.string.applicationVersionInfo);
        mSettingList[6].setSwitchVisible(false);

    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final SettingItemViewHolder holder = new SettingItemViewHolder(inflate(parent, R.layout.rv_setting_item));

        // Every holder's switch writes the wifi-only flag, whichever row it shows. Because the
        // listener is attached before bind, the setChecked call in bind also fires it whenever the
        // state changes, which writes the stored value back.
        holder.sw_setting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ConfigUtil.getInstance().setWifiOnly(b);
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ((SettingItemViewHolder)holder).bind(getItemData(position));
    }


    @Override
    public int getItemCount() {
        return mSettingList.length;
    }


    /**
     * pos must be between 0 and 6; any other value throws ArrayIndexOutOfBoundsException.
     */
    private SettingItem getItemData(int pos) {
        return mSettingList[pos];
    }

    public class SettingItemViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_setting_name)
        TextView tv_setting_name;

        @BindView(R.id.sw_setting)
        SwitchCompat sw_setting;

        @BindView(R.id.tv_version)
        TextView tv_version;

        public SettingItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
        @OnClick(R.id.settingitem)
        public void onClickItem() {
            // The position is read when the click happens, so the reported item is the one now
            // shown in this row.
            int pos = getAdapterPosition();
            onSettingItemClick(getItemData(pos) , pos);
        }

        @OnClick(R.id.sw_setting)
        public void onClickSwitchItem() {
            int pos = getAdapterPosition();
            onSettingItemSwitchClick(getItemData(pos) , pos);
        }

        void bind(SettingItem item) {
            tv_setting_name.setText(item.getSettingName());
            // The version row is matched by its string resource id and shows
            // BuildConfig.VERSION_NAME in tv_version.
            if(R.string.applicationVersionInfo == item.getSettingName()) {
                tv_version.setText(BuildConfig.VERSION_NAME);
            }
            // INVISIBLE rather than GONE keeps the switch's layout space, so rows without a switch
            // keep the same width.
            sw_setting.setVisibility(item.isSwitchVisible() ? View.VISIBLE : View.INVISIBLE);
            if(item.getSelectSwitch() != null)
                sw_setting.setChecked(item.getSelectSwitch());
        }
    }

    /********** START ONITEM CLICK LISTENER DEFINITION *********/
    private OnSettingItemClick mOnSettingItemClick;
    /**
     * Holds one listener; a later call replaces it, and null stops all callbacks.
     */
    public void onSettingItemClickListener(OnSettingItemClick listener) {
        mOnSettingItemClick = listener;
    }

    private void onSettingItemClick(SettingItem item , int pos) {
        if(mOnSettingItemClick != null) {
            mOnSettingItemClick.onSettingItemClick(item , pos);
        }
    }

    private void onSettingItemSwitchClick(SettingItem item , int pos) {
        if(mOnSettingItemClick != null) {
            mOnSettingItemClick.onSettingItemSwitchClick(item , pos);
        }
    }

    /**
     * A switch click is reported separately from the checked-change listener that saves the
     * wifi-only flag.
     */
    public interface OnSettingItemClick {
        void onSettingItemClick(SettingItem item , int pos);
        void onSettingItemSwitchClick(SettingItem item , int pos);
    }
    /*********** END ONITEM CLICK LISTENER DEFINITION **********/

}
