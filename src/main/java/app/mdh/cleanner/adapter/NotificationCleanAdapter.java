/*
 * Lists captured notifications, each row showing an icon, title, text and age. The parent context
 * recorded in onCreateViewHolder is used for Glide's icon load and for the string resources behind
 * the age label. Title and text come from the notification's extras, with the app name and an
 * empty string as fallbacks. Each bound row gets a NotificationClickListener that carries the
 * holder and its NotificationInfo, and null entries bind nothing.
 */
package app.mdh.cleanner.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mdh.cleanner.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.click.NotificationClickListener;
import app.ui.listener.model.NotificationInfo;

import com.makeramen.roundedimageview.RoundedImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NotificationCleanAdapter extends RecyclerView.Adapter {
    /**
     * Assigned in onCreateViewHolder before any bind call needs it for Glide and getString.
     */
    public Context context;
    public List<NotificationInfo> notifications;
    public ItemClickListener listener;

    public NotificationCleanAdapter(List<NotificationInfo> notifications) {
        this.notifications = notifications;
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ((ViewHolder) holder).bind(notifications.get(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_notification_clean, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public NotificationCleanAdapter adapter = NotificationCleanAdapter.this;

        @BindView(R.id.im_iconApp)
        public RoundedImageView imIconApp;

        @BindView(R.id.tv_title)
        public TextView tvTitle;

        @BindView(R.id.tv_content)
        public TextView tvContent;

        @BindView(R.id.tv_time)
        public TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(NotificationInfo notificationInfo) {
            if (notificationInfo != null) {
                // Disk caching is turned off for this load, so the icon is not written to Glide's
                // disk cache.
                Glide.with(context)
                        .asDrawable()
                        .load(notificationInfo.icon)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .into(imIconApp);

                // android.title and android.text are the standard Notification extras keys; the
                // values are usually CharSequence, which is why toString is called on them.
                Bundle extras = notificationInfo.statusBarNotification.getNotification().extras;

                if (extras.get("android.title") != null)
                    tvTitle.setText(extras.get("android.title").toString());
                else tvTitle.setText(notificationInfo.appName);

                if (extras.get("android.text") != null)
                    tvContent.setText(extras.get("android.text").toString());
                else tvContent.setText("");

                // Relative text for recent notifications, otherwise the post time or date
                long postTime = notificationInfo.statusBarNotification.getPostTime();
                // Milliseconds since posting; a post time later than the device clock gives a
                // negative value, which falls into the just-now case.
                long elapsed = Calendar.getInstance().getTimeInMillis() - postTime;
                String time;
                if (elapsed < 60000L) {
                    time = context.getString(R.string.just_now_time);
                } else if (elapsed < 3600000L) {
                    // Whole minutes, truncated: 150000 ms elapsed gives "2".
                    time = context.getString(R.string.minute_ago, String.valueOf((int) (elapsed / 60000L)));
                } else if (elapsed < 86400000L) {
                    // Under 86400000 ms (one day), only the clock time is shown, formatted in the
                    // default time zone; for example, a post from 5 hours ago shows its own HH:mm.
                    time = new SimpleDateFormat("HH:mm").format(new Date(postTime));
                } else {
                    // After a day or more, only the date is shown.
                    time = new SimpleDateFormat("dd/MM/yyyy").format(new Date(postTime));
                }
                tvTime.setText(time);

                // A new listener is created on each bind, so a recycled holder always points at
                // the notification it currently shows.
                itemView.setOnClickListener(new NotificationClickListener(this, notificationInfo));
            }
        }
    }

    public interface ItemClickListener {

    }

}
