/*
 * Shows one row per download and drives each row's task in a shared DownloadManager. Tasks are
 * looked up by the hash code of the row's folder string. Binding a row reattaches a status
 * listener to its existing task, then starts a task if none exists yet. The listener holds the
 * row's holder through a SoftReference and redraws it on every status change. The row button
 * resumes, pauses or starts the task. Each start writes a local record under the same folder hash,
 * and a task reporting removed deletes that record. Each row's status string ("", "start",
 * "pause", "finish") follows the task state and is reported through the status and finish
 * listeners.
 */
package cn.net.eldatia.liantigou.finance.units.download_downloading.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.download_downloading.callback.MyDownloadListener;
import cn.net.eldatia.liantigou.finance.units.download_downloading.db.DBController;
import cn.net.eldatia.liantigou.finance.units.download_downloading.domain.MyBusinessInfLocal;
import cn.net.eldatia.liantigou.finance.units.download_downloading.model.DownLoadingBean;
import cn.net.eldatia.liantigou.finance.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.file.FileUtil;
import cn.net.eldatia.liantigou.finance.widgets.NumberProgressBar;
import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.domain.DownloadInfo;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.sql.SQLException;

public class DownLoadingAdapter extends BaseRecyclerViewAdapter<DownLoadingBean,DownLoadingAdapter.ViewHolder> {

	private static final String TAG = "DownLoadingAdapter";
	private final Context context;
	private final DownloadManager downloadManager;
	/**
	 * Set to true once downTask starts a new task for the last row in the list.
	 */
	public boolean isBack = false;
	protected OnViewHolderListener onViewHolderListener;
    private DBController dbController;
    private String icon;
	private String start, parse, doing, KSlabel, Mlabel;

	/**
	 * param must be JSON: "icon" is resolved through the app style, and "text1" to "text5" are
	 * kept as labels. If the database controller cannot be obtained, the exception is printed and
	 * dbController stays null.
	 */
	public DownLoadingAdapter(Context context,String param) {
		super(context);
		this.context = context;
		// Uses the application context so the manager is not tied to the hosting screen.
		this.downloadManager = DownloadService.getDownloadManager(context.getApplicationContext());
        try {
            dbController=DBController.getInstance(context.getApplicationContext());
        } catch (SQLException e) {
            e.printStackTrace();
        }
		JSONObject jsonObject = JsonUtil.toJSONObject(param);
		icon = jsonObject.getString("icon");
		icon = SkbApp.style.iconStr(icon);
		start = jsonObject.getString("text1");
		parse = jsonObject.getString("text2");
		doing = jsonObject.getString("text3");
		KSlabel = jsonObject.getString("text4");
		Mlabel = jsonObject.getString("text5");
	}

	@Override
	public DownLoadingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_downloading, parent, false));
	}

	@Override
	public void onBindViewHolder(DownLoadingAdapter.ViewHolder holder, final int position) {
		// bindData runs first to attach this holder to any existing task and draw its state;
		// downTask then creates a task only when the manager has none for this folder.
		holder.bindData(getData(position), position, context);
		holder.ll_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// Reports the position captured at bind time to the delete listener.
				mItemDeleteListener.onItemDelete(position);
			}
		});
		holder.downTask(position);
	}

	/**
	 * Receives "start" or "pause" when a tap on a row's button changes its status.
	 */
	private OnItemStatusListener mItemStatusListener;

	public interface OnItemStatusListener {
		void onItemStatus(String status);
	}

	public void setOnItemStatusListener(OnItemStatusListener listener) {
		mItemStatusListener = listener;
	}

	//删除
	private OnItemDeleteListener mItemDeleteListener;

	public interface OnItemDeleteListener {
		void onItemDelete(int position);
	}

	public void setOnItemDeleteListener(OnItemDeleteListener listener) {
		mItemDeleteListener = listener;
	}

	//完成
	private OnItemFinishListener mItemFinishListener;

	/**
	 * Called from refresh with the row's position when its download completes.
	 */
	public interface OnItemFinishListener {
		void onItemFinish(int position);
	}

	public void setOnItemFinishListener(OnItemFinishListener listener) {
		mItemFinishListener = listener;
	}

	public void setOnViewHolderListener(OnViewHolderListener onViewHolderListener) {
		this.onViewHolderListener = onViewHolderListener;
	}

	public interface OnViewHolderListener {
		void getItemViewHolder(ViewHolder viewHolder, int position);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		/**
		 * Task currently tied to this holder; holders are recycled, so it is replaced on every
		 * bind.
		 */
		private DownloadInfo downloadInfo;
		private ImageView iv;
		private TextView tv_name, tv_cacheing, tv_btn;
		private NumberProgressBar pb;
        private LinearLayout ll_delete;
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tv_cacheing = (TextView) itemView.findViewById(R.id.tv_cacheing);
            pb = (NumberProgressBar) itemView.findViewById(R.id.pb);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_btn = (TextView) itemView.findViewById(R.id.tv_btn);
            ll_delete = (LinearLayout) itemView.findViewById(R.id.ll_delete);
            pb.setReachedBarColor(Style.themeA1);
            tv_name.setTextColor(Style.gray1);
            tv_cacheing.setTextColor(Style.gray2);
        }

		/**
		 * Example: a folder string "abc" gives the id "abc".hashCode(). If the manager already has
		 * that id, nothing happens. Otherwise a task is built from the url, that id and DownPath,
		 * the row is marked "start", the task is queued and a local record is written.
		 */
		public void downTask(int position)
		{
			final DownLoadingBean data = getData(position);
			downloadInfo = downloadManager.getDownloadById(data.folder.hashCode());
			if (downloadInfo == null) {
				downloadInfo = new DownloadInfo.Builder().setUrl(data.url).setFolder(data.folder.hashCode()).setPath(data.DownPath).build();
				// The SoftReference lets the holder be reclaimed while the task still runs;
				// onRefresh then updates the database record and returns without drawing.
				downloadInfo.setDownloadListener(new MyDownloadListener(new SoftReference<Object>(this)) {
					@Override
					public void onRefresh() {
						notifyDownloadStatus();
						if (getUserTag() == null || getUserTag().get() == null) {
							return;
						}
						ViewHolder holder = (ViewHolder) getUserTag().get();
						holder.refresh(data,position);
					}
				});
				data.status = "start";
				downloadManager.download(downloadInfo);
				if (position == getItemCount() - 1)
					isBack = true;
                // The record uses the same folder hash as the task, so notifyDownloadStatus can
                // find and delete it later.
                MyBusinessInfLocal myBusinessInfLocal = new MyBusinessInfLocal(data.folder.hashCode(), data.title, icon, data.url);
                try {
                    dbController.createOrUpdateMyDownloadInfo(myBusinessInfLocal);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
		}

		/**
		 * Points the existing task's listener at this holder, replacing the previous one, so
		 * progress callbacks redraw the row now on screen.
		 */
		public void bindData(final DownLoadingBean data, final int position, Context context) {
			CommonUtil.bindImgWithColor(icon, Style.themeA1, iv);
			tv_name.setText(data.title);
			downloadInfo = downloadManager.getDownloadById(data.folder.hashCode());
			if (downloadInfo != null) {
				downloadInfo.setDownloadListener(new MyDownloadListener(new SoftReference<Object>(this)) {
					@Override
					public void onRefresh() {
						notifyDownloadStatus();
						if (getUserTag() == null || getUserTag().get() == null) {
							return;
						}
						ViewHolder holder = (ViewHolder) getUserTag().get();
						holder.refresh(data, position);
					}
				});
			}
			// Draws the current state at once rather than waiting for the next callback.
			refresh(data,position);
            tv_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (downloadInfo != null) {
                        // None, paused and error resume; prepared, downloading and waiting pause;
                        // completed removes a finished task; removed does nothing.
                        switch (downloadInfo.getStatus()) {
                            case DownloadInfo.STATUS_PAUSED:
                            case DownloadInfo.STATUS_NONE:
                            case DownloadInfo.STATUS_ERROR:
                                downloadManager.resume(downloadInfo);
                                if (data.status.equals("") || data.status.equals("pause")) {
                                    data.status = "start";
                                    mItemStatusListener.onItemStatus(data.status);
                                }
                                break;
                            case DownloadInfo.STATUS_WAIT:
                                 downloadManager.pause(downloadInfo);
                                data.status = "pause";
                                mItemStatusListener.onItemStatus(data.status);
                                break;
                            case DownloadInfo.STATUS_DOWNLOADING:
                            case DownloadInfo.STATUS_PREPARE_DOWNLOAD:
                                downloadManager.pause(downloadInfo);
                                data.status = "pause";
                                mItemStatusListener.onItemStatus(data.status);
                                break;
                            // A finished task is removed from the manager; refresh has already
                            // marked the row "finish".
                            case DownloadInfo.STATUS_COMPLETED:
                                //下载已完成，删除下载任务
                                downloadManager.remove(downloadInfo);
                                break;
                            case DownloadInfo.STATUS_REMOVED:
                                break;
                            default:
                                break;
                        }
                    } else {
                        // Reached when no task is known for this folder: it builds and queues a
                        // task as downTask does, but does not set data.status or isBack.
                        downloadInfo = new DownloadInfo.Builder().setUrl(data.url).setFolder(data.folder.hashCode()).setPath(data.DownPath).build();
                        downloadInfo.setDownloadListener(new MyDownloadListener(new SoftReference<Object>(ViewHolder.this)) {
                            @Override
                            public void onRefresh() {
                                notifyDownloadStatus();
                                if (getUserTag() == null || getUserTag().get() == null) {
                                    return;
                                }
                                ViewHolder holder = (ViewHolder) getUserTag().get();
                                holder.refresh(data, position);
                            }
                        });
                        downloadManager.download(downloadInfo);
                        MyBusinessInfLocal myBusinessInfLocal = new MyBusinessInfLocal(data.folder.hashCode(), data.title, icon, data.url);
                        try {
                            dbController.createOrUpdateMyDownloadInfo(myBusinessInfLocal);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        /**
         * Runs on every status callback before the holder check, so the local record is cleared
         * even when the holder has been reclaimed.
         */
        private void notifyDownloadStatus() {
            // A removed task removes the local record for this folder; other statuses leave it.
            if (downloadInfo.getStatus() == DownloadInfo.STATUS_REMOVED) {
                try {
                    dbController.deleteMyDownloadInfo(downloadInfo.getFolder());
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Turns the task state into button text, progress and size text, and keeps data.status in
         * step with it. A null task shows the empty state.
         */
        private void refresh(DownLoadingBean data, int position) {
            if (downloadInfo == null) {
                tv_cacheing.setText("");
                pb.setProgress(0);
                tv_btn.setText("下载");
            } else {
                switch (downloadInfo.getStatus()) {
                    case DownloadInfo.STATUS_NONE:
                        tv_btn.setText("下载");
                        data.status = "";
                        break;
                    case DownloadInfo.STATUS_DOWNLOADING:
                    case DownloadInfo.STATUS_PREPARE_DOWNLOAD:
                        // An active download promotes "" or "pause" to "start" but leaves "finish"
                        // as it is.
                        if (data.status.equals("") || data.status.equals("pause"))
                            data.status = "start";
                        tv_btn.setText("暂停");
                        try {
                            // Progress is a whole-number percent of bytes: 512 done of 2048 gives
                            // 512 * 100.0 / 2048 = 25.0, shown as 25.
                            pb.setProgress((int) (downloadInfo.getProgress() * 100.0 / downloadInfo.getSize()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Shows "done/total", each formatted by FileUtil.formatFileSize.
                        tv_cacheing.setText(FileUtil.formatFileSize(downloadInfo.getProgress()) + "/" + FileUtil.formatFileSize(downloadInfo.getSize()));
                        break;
                    case DownloadInfo.STATUS_WAIT:
                        data.status = "start";
                        // The size text is cleared only when neither progress nor size is known
                        // yet; otherwise the last text stays while the bar resets to 0.
                        if (downloadInfo.getProgress() == 0 && downloadInfo.getSize() == 0) {
                            tv_cacheing.setText("");
                        }
                        pb.setProgress(0);
                        tv_btn.setText("等待");
                        break;
                    // Paused and failed tasks look the same: the button offers to continue, the
                    // bar keeps the reached percent and the row becomes "pause".
                    case DownloadInfo.STATUS_PAUSED:
                    case DownloadInfo.STATUS_ERROR:
                        tv_btn.setText("继续");
                        try {
                            pb.setProgress((int) (downloadInfo.getProgress() * 100.0 / downloadInfo.getSize()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tv_cacheing.setText(FileUtil.formatFileSize(downloadInfo.getProgress()) + "/" + FileUtil.formatFileSize(downloadInfo.getSize()));
                        data.status = "pause";
                        break;
                    // On completion the row becomes "finish" with cache 2. The task is dropped
                    // from the manager, and the cached state is recorded for data.id. The final
                    // sizes are shown before the finish listener gets the position.
                    case DownloadInfo.STATUS_COMPLETED:
                        tv_btn.setText("下载成功");
                        data.status = "finish";
                        data.cache = 2;
                        downloadManager.remove(downloadInfo);
                        CacheVideoUtil.getInstance().videoCached(data.id, data.cache);
                        try {
                            pb.setProgress((int) (downloadInfo.getProgress() * 100.0 / downloadInfo.getSize()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tv_cacheing.setText(FileUtil.formatFileSize(downloadInfo.getProgress()) + "/" + FileUtil.formatFileSize(downloadInfo.getSize()));
                        mItemFinishListener.onItemFinish(position);
                        break;
                    // A removed task returns the row to the same empty state as a row that has no
                    // task.
                    case DownloadInfo.STATUS_REMOVED:
                        data.status = "";
                        tv_cacheing.setText("");
                        pb.setProgress(0);
                        tv_btn.setText("下载");
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
