/*
 * Shows query log entries as list rows, each with a profile picture, name, status, last seen time,
 * picture change time, query time and action buttons. The list view calls getView per row: the row
 * is inflated once and reused through its ViewHolder tag, then every field, color, visibility and
 * click listener is set again for the current Log. Server timestamps are parsed with one pattern
 * and shown as today plus a time, as day and month, or as a full date with the year. Button clicks
 * go to an optional OnLogActionListener, and the add, set and clear methods change the list and
 * then redraw it.
 */
package com.oblenix.whatsprofile.ui.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblenix.whatsprofile.R;
import com.oblenix.whatsprofile.country.CalendarHelper;
import com.oblenix.whatsprofile.country.StatusFormatter;
import com.oblenix.whatsprofile.country.WpLog;
import com.oblenix.whatsprofile.vo.Log;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class LogListAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;

    List<Log> logs;

    /**
     * This may be null. Every click handler checks it, so clicks before setListener do nothing.
     */
    OnLogActionListener listener;

    /**
     * The trailing Z reads a numeric offset such as +0300, so the parsed Date is a fixed instant
     * whatever zone the device is in.
     */
    SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
    SimpleDateFormat fullDateFormat = new SimpleDateFormat("MMM dd yyyy HH:mm:ss");
    SimpleDateFormat shortDateFormat = new SimpleDateFormat("dd MMM, HH:mm:ss");
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    /**
     * Both values are read once, when the adapter is built, and are not refreshed on later binds.
     * The year and the day of year together decide which display format a date gets.
     */
    int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

    /**
     * When true, the follow button is hidden on every row and gets no click handler.
     */
    boolean isFollowHidden;

    public LogListAdapter(Context context, List<Log> logs, boolean isFollowHidden) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.logs = logs;
        serverDateFormat.setTimeZone(TimeZone.getDefault());
        fullDateFormat.setTimeZone(TimeZone.getDefault());
        this.isFollowHidden = isFollowHidden;
    }

    public void setListener(OnLogActionListener listener) {
        this.listener = listener;
    }

    /**
     * Appends to the held list itself, so that list must accept additions. The caller's own list
     * is changed too.
     */
    public void addLogs(List<Log> logs) {
        this.logs.addAll(logs);
        notifyDataSetChanged();
    }

    /**
     * Replaces the reference without copying, so later addLogs or clearLogs calls change the list
     * passed in here.
     */
    public void setLogs(List<Log> logs) {
        this.logs = logs;
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place, which also empties the list object the caller passed in.
     */
    public void clearLogs() {
        this.logs.clear();
        notifyDataSetChanged();
    }

    /**
     * Inserts at index 0, so the newest log is drawn at the top and every other row moves down by
     * one.
     */
    public void addLog(Log log) {
        this.logs.add(0, log);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.logs.size();
    }

    @Override
    public Object getItem(int position) {
        return this.logs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so after addLog each existing row's id grows by one.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing convertView causes inflation. Recycled rows keep their stored holder and
        // their old contents until the steps below overwrite them.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.row_log_list, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        final Log log = (Log) getItem(position);
        // With a null log none of the fields are reset, so a recycled row keeps its earlier
        // contents but still gets the animation.
        if (log != null) {
            // The picture value fills the path of the small_picture_url setting. The image is
            // loaded again on every bind, including for recycled rows.
            Picasso.with(context)
                    .load(String.format(context.getString(R.string.small_picture_url), log.getPicture()))
                    .into(holder.userImageIV);
            holder.nameTV.setText(log.getName());
            // An empty status shows the closed text in place of a formatted status.
            if (log.getStatus().equals("")) {
                holder.statusTV.setText(context.getString(R.string.status_with_param,
                        context.getString(R.string.closed)));
            } else {
                holder.statusTV.setText(context.getString(R.string.status_with_param,
                        StatusFormatter.format(log.getStatus())));
            }
            // An empty picture change date shows the closed text and is never parsed.
            if (log.getPictureChangeDate().equals("")) {
                holder.imageUpdateTV.setText(context.getString(R.string.image_update_date_with_param,
                        context.getString(R.string.closed)));
            } else {
                try {
                    Date pictureDate = serverDateFormat.parse(log.getPictureChangeDate());

                    // The format is picked from year and day of year. With currentYear equal to
                    // the date's year, a day of year of 40 against a currentDay of 40 gives today
                    // plus time, and 39 gives day and month. Any other year gives the full format
                    // with the year.
                    Calendar calendar = CalendarHelper.toCalendar(pictureDate);
                    if (calendar.get(Calendar.YEAR) == currentYear) {
                        if (calendar.get(Calendar.DAY_OF_YEAR) == currentDay) {
                            holder.imageUpdateTV.setText(context.getString(R.string.image_update_date_with_param,
                                    context.getString(R.string.today, timeFormat.format(pictureDate))));
                        } else {
                            holder.imageUpdateTV.setText(context.getString(R.string.image_update_date_with_param,
                                    shortDateFormat.format(pictureDate)));
                        }
                    } else {
                        holder.imageUpdateTV.setText(context.getString(R.string.image_update_date_with_param,
                                fullDateFormat.format(pictureDate)));
                    }
                } catch (ParseException e) {
                    // A parse failure is logged, and the row shows the date as the server sent it.
                    WpLog.logError(e);
                    holder.imageUpdateTV.setText(context.getString(R.string.image_update_date_with_param,
                            log.getPictureChangeDate()));
                }
            }
            // The query date has no empty check. An empty or malformed value throws ParseException
            // and is shown as received.
            try {
                Date queryDate = serverDateFormat.parse(log.getQueryDate());

                Calendar calendar = CalendarHelper.toCalendar(queryDate);
                if (calendar.get(Calendar.YEAR) == currentYear) {
                    if (calendar.get(Calendar.DAY_OF_YEAR) == currentDay) {
                        holder.queryDateTV.setText(context.getString(R.string.query_date_with_param,
                                context.getString(R.string.today, timeFormat.format(queryDate))));
                    } else {
                        holder.queryDateTV.setText(context.getString(R.string.query_date_with_param,
                                shortDateFormat.format(queryDate)));
                    }
                } else {
                    holder.queryDateTV.setText(context.getString(R.string.query_date_with_param,
                            fullDateFormat.format(queryDate)));
                }
            } catch (ParseException e) {
                WpLog.logError(e);
                holder.queryDateTV.setText(context.getString(R.string.query_date_with_param,
                        log.getQueryDate()));
            }
            // Selecting and focusing the status view lets it scroll as a marquee when its layout
            // asks for one.
            holder.statusTV.setSelected(true);
            holder.statusTV.requestFocus();
            // Visibility is set in both branches because a recycled row may still show the button
            // from an earlier log.
            if (log.getWhatscopeButton()) {
                holder.whatscopeButton.setVisibility(View.VISIBLE);
                holder.whatscopeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onWhatscopeClick();
                        }
                    }
                });
            } else {
                holder.whatscopeButton.setVisibility(View.GONE);
            }
            // Each handler captures the final log of this bind. Binding again replaces the
            // handler, so a recycled row reports its current log.
            holder.queryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onQuery(log);
                    }
                }
            });
            holder.userImageIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onUserImageClick(log);
                    }
                }
            });
            // The follow handler is only attached when the button is shown. A hidden button keeps
            // any earlier handler, but it cannot be tapped while gone.
            if (!isFollowHidden) {
                holder.followButton.setVisibility(View.VISIBLE);
                holder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onFollow(log);
                        }
                    }
                });
            } else {
                holder.followButton.setVisibility(View.GONE);
            }
            // Only the exact string "1" counts as online. Both branches set the text color and the
            // whatscope icon, so a recycled row does not keep the other state's yellow or white
            // styling.
            if (log.getIsOnline().equals("1")) {
                holder.lastSeenTV.setText(context.getString(R.string.last_seen_date_with_param,
                        context.getString(R.string.now_online)));
                holder.lastSeenTV.setTextColor(ContextCompat.getColor(context,
                        R.color.now_online_text_color));
                holder.whatscopeButton.setImageResource(R.drawable.ic_whatscope_yellow);
            } else {
                // An empty last seen date shows the closed text. Any other value goes through the
                // same three-way format choice as the other dates.
                if (log.getLastSeenDate().equals("")) {
                    holder.lastSeenTV.setText(context.getString(R.string.last_seen_date_with_param,
                            context.getString(R.string.closed)));
                } else {
                    try {
                        Date lastSeenDate = serverDateFormat.parse(log.getLastSeenDate());

                        Calendar calendar = CalendarHelper.toCalendar(lastSeenDate);
                        if (calendar.get(Calendar.YEAR) == currentYear) {
                            if (calendar.get(Calendar.DAY_OF_YEAR) == currentDay) {
                                holder.lastSeenTV.setText(context.getString(R.string.last_seen_date_with_param,
                                        context.getString(R.string.today, timeFormat.format(lastSeenDate))));
                            } else {
                                holder.lastSeenTV.setText(context.getString(R.string.last_seen_date_with_param,
                                        shortDateFormat.format(lastSeenDate)));
                            }
                        } else {
                            holder.lastSeenTV.setText(context.getString(R.string.last_seen_date_with_param,
                                    fullDateFormat.format(lastSeenDate)));
                        }
                    } catch (ParseException e) {
                        WpLog.logError(e);
                        holder.lastSeenTV.setText(context.getString(R.string.last_seen_date_with_param,
                                log.getLastSeenDate()));
                    }
                }
                holder.lastSeenTV.setTextColor(ContextCompat.getColor(context,
                        android.R.color.white));
                holder.whatscopeButton.setImageResource(R.drawable.ic_whatscope_white);
            }
        }
        // The slide-in animation starts on every getView call, including rebinds of recycled rows
        // while scrolling.
        convertView.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.slide_in_right));
        return convertView;
    }

    /**
     * Holds the row's views so that getView finds them through the tag instead of looking them up
     * on every bind.
     */
    static class ViewHolder {
        @BindView(R.id.userImageIV)
        CircleImageView userImageIV;

        @BindView(R.id.nameTV)
        TextView nameTV;

        @BindView(R.id.statusTV)
        TextView statusTV;

        @BindView(R.id.lastSeenTV)
        TextView lastSeenTV;

        @BindView(R.id.imageUpdateTV)
        TextView imageUpdateTV;

        @BindView(R.id.queryDateTV)
        TextView queryDateTV;

        @BindView(R.id.queryButton)
        ImageButton queryButton;

        @BindView(R.id.followButton)
        ImageButton followButton;

        @BindView(R.id.whatscopeButton)
        ImageButton whatscopeButton;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Row actions go to the host through these methods. Every method but onWhatscopeClick receives
     * the Log of the tapped row.
     */
    public interface OnLogActionListener {
        void onFollow(Log log);
        void onQuery(Log log);
        void onUserImageClick(Log log);
        void onWhatscopeClick();
    }
}
