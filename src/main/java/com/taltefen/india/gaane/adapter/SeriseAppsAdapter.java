/*
 * Lists apps with an install-state badge and passes row taps to an optional callback.
 * setSeriseData replaces the adapter's own list: apps that are not installed come first and
 * installed ones after, and each group keeps its input order. It sends no change notification
 * itself. onBindViewHolder fills a row from its item and attaches a click listener that forwards
 * that item to the callback.
 */
package com.taltefen.india.gaane.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.taltefen.india.gaane.R;
import com.taltefen.india.gaane.base.BaseRecyclerAdapter;
import com.taltefen.india.gaane.base.BaseViewHolder;
import com.taltefen.india.gaane.model.SeriseApp;
import com.taltefen.india.gaane.util.JLog;

import java.util.ArrayList;
import java.util.List;

public class SeriseAppsAdapter extends BaseRecyclerAdapter {

  private ArrayList<SeriseApp> mAppList = new ArrayList<>();
  private Context mContext;

  public SeriseAppsAdapter(Context context) {
    // The application context is kept, so the adapter holds no reference to an activity.
    mContext = context.getApplicationContext();
  }

  /**
   * For input [A installed, B not, C not], the list becomes [B, C, A]; an empty input leaves the
   * list empty.
   */
  public void setSeriseData(List<SeriseApp> appList) {
    mAppList.clear();
    ArrayList<SeriseApp> notInstalledList = new ArrayList<>();
    ArrayList<SeriseApp> installedList = new ArrayList<>();
    for (SeriseApp app : appList) {
      if (app.isInstallApp(mContext)) installedList.add(app);
      else notInstalledList.add(app);
    }
    mAppList.addAll(notInstalledList);
    mAppList.addAll(installedList);
  }

  @NonNull
  @Override
  public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new SeriseAppViewHolder(inflate(parent, R.layout.rv_app_item));
  }

  @Override
  public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
    ((SeriseAppViewHolder)holder).bind(getItemData(position));
  }

  private SeriseApp getItemData(int position) {
    return mAppList.get(position);
  }

  public class SeriseAppViewHolder extends BaseViewHolder {

    @BindView(R.id.ivAppIcon)
    ImageView ivAppIcon;

    @BindView(R.id.ivBadge)
    ImageView ivBadge;

    @BindView(R.id.tvAppName)
    TextView tvAppName;

    public SeriseAppViewHolder(@NonNull View itemView) {
      super(itemView);
    }

    void bind(SeriseApp item) {
      // A new listener is set on each bind and captures this item, so a recycled row reports the
      // item it currently shows. The callback is read at click time, so it can be set after
      // binding.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mSeriseClickCallback != null) mSeriseClickCallback.onSeriseClick(item);
        }
      });
      // Install state is checked again on every bind, so the badge can differ from the ordering
      // chosen in setSeriseData.
      ivBadge.setImageResource(
        item.isInstallApp(mContext) ? R.drawable.ic_check_circle_outline_green : R.drawable.ic_download
      );
      tvAppName.setText(item.name);
      // The icon is loaded at 192x192 pixels whatever the view's size.
      Glide.with(ivAppIcon)
        .load(item.getIcon())
        .apply(new RequestOptions().override(192, 192))
        .into(ivAppIcon);
    }
  }

  @Override
  public int getItemCount() {
    JLog.i("HJ", "itemCound : "+ mAppList.size());
    return mAppList.size();
  }

  /**
   * Optional; while it is null, row taps do nothing.
   */
  private SeriseClickCallback mSeriseClickCallback;

  public void setSeriseClickCallback(SeriseClickCallback mSeriseClickCallback) {
    this.mSeriseClickCallback = mSeriseClickCallback;
  }

  public interface SeriseClickCallback {
    void onSeriseClick(SeriseApp seriseApp);
  }
}
