/*
 * Binds a list of Action items to RecyclerView rows that each show an image, a title and a
 * subtitle, and routes clicks on those rows. setActions and setGlobalDetailsIntent store state
 * that later binds and clicks read. The holder's init picks an image source (a remote image loaded
 * asynchronously through DrawableDownloader, else the installed app's icon, else none), fills the
 * text, and builds a launch intent tied to the action's package. onViewRecycled cancels any
 * pending download so a late result cannot land in a reused row.
 */
package com.google.android.katniss.search.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.katniss.R;
import com.google.android.katniss.data.Action;
import com.google.android.katniss.proto.GlobalDetailsIntentClass;
import com.google.android.katniss.util.OnLeftKeyListener;
import com.google.android.katniss.util.pano.uilib.BitmapWorkerOptions;
import com.google.android.katniss.util.pano.uilib.DrawableDownloader;

import java.util.List;

/**
 * A list Adapter that host actions.
 */
public class ActionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Stays null until the first non-null setActions; while null, getItemCount reports 0 and binds
     * do nothing.
     */
    private List<Action> mActions;
    /**
     * Handed unchanged to the action event listener on click; it may still be null if never set.
     */
    private GlobalDetailsIntentClass.GlobalDetailsIntent mGlobalDetailsIntent;

    public ActionListAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null argument is ignored, so the previous list is kept; the given list is held by
     * reference, not copied here.
     */
    public void setActions(List<Action> actions) {
        if (actions != null) {
            mActions = actions;
        }
    }

    public void setGlobalDetailsIntent(GlobalDetailsIntentClass.GlobalDetailsIntent globalDetailsIntent) {
        mGlobalDetailsIntent = globalDetailsIntent;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View newView = inflater.inflate(R.layout.view_action, parent, false);
        RecyclerView.ViewHolder viewHolder = new ActionViewHolder(newView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mActions != null) {
            Action item = mActions.get(position);
            ((ActionViewHolder) holder).init(item);
            // The key listener is rebuilt on every bind because a holder can be reused at another
            // position; only position 0 gets true.
            holder.itemView.setOnKeyListener(new OnLeftKeyListener(position==0));
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Cancels the pending image download and clears the image so the recycled row shows
        // nothing stale.
        if (holder instanceof ActionViewHolder) {
            ((ActionViewHolder)holder).reset();
        }
    }

    @Override
    public int getItemCount() {
        return mActions != null ? mActions.size(): 0;
    }

    /**
     * ViewHolder of a single Action Item.
     */
    public class ActionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private DrawableDownloader mDrawableDownloader;

        private final ImageView mImageView;
        private final TextView mTitleView;
        private final TextView mSubtitleView;

        private Action mActionItem;
        private Context mContext;
        /**
         * Handle of the in-flight image download; non-null while a download may still call back,
         * and used to cancel it.
         */
        private DrawableDownloader.BitmapCallback mCallback;
        /**
         * Built in init from the action's intent and the package rules below, then passed along on
         * click.
         */
        private Intent mLaunchIntent = null;

        public ActionViewHolder(View v) {
            super(v);
            // With a null view the final view fields are assigned null to satisfy definite
            // assignment; mContext and the downloader then stay null.
            if (v != null) {
                mContext = v.getContext();
                mDrawableDownloader = DrawableDownloader
                        .getInstance(mContext.getApplicationContext());
                mImageView = (ImageView) v.findViewById(R.id.item_image_view);
                mTitleView = (TextView) v.findViewById(R.id.item_title);
                mSubtitleView = (TextView) v.findViewById(R.id.item_subtitle);
                v.setOnClickListener(this);
            } else {
                mImageView = null;
                mTitleView = null;
                mSubtitleView = null;
            }
        }

        public void reset() {
            if (mCallback != null) {
                mDrawableDownloader.cancelDownload(mCallback);
                mCallback = null;
            }
            mImageView.setImageDrawable(null);
        }

        /**
         * Image choice order: image URL first, then the app icon when the package resolved,
         * otherwise the image is hidden.
         */
        public void init(Action action) {
            mActionItem = action;
            final int width = mContext.getResources()
                    .getDimensionPixelSize(R.dimen.action_item_image_width);
            ApplicationInfo info = null;
            String packageName = null;
            PackageManager pm = mContext.getPackageManager();

            // A package that is not installed only logs a warning; info stays null, which disables
            // the icon fallback and the default title below.
            if (!TextUtils.isEmpty(mActionItem.getPackageName())) {
                packageName = mActionItem.getPackageName();

                try {
                    info = pm.getApplicationInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.w("ActionListAdapter",
                         "Failed to find the application with package name:"+ packageName);
                }
            }

            if (!TextUtils.isEmpty(mActionItem.getImageUrl())) {
                BitmapWorkerOptions bitmapWorkerOption =
                    new BitmapWorkerOptions.Builder(mContext)
                        .width(width)
                        .resource(Uri.parse(mActionItem.getImageUrl())).build();
                // The width is fixed before the download so the row keeps its width while the
                // image loads.
                mImageView.getLayoutParams().width = width;
                // A holder can be re-initialised without being recycled, so an older download is
                // cancelled to stop it overwriting this action's image.
                if (mCallback != null) {
                    mDrawableDownloader.cancelDownload(mCallback);
                }
                mCallback = new DrawableDownloader.BitmapCallback() {
                    @Override
                    public void onBitmapRetrieved(Drawable bitmap) {
                        if (bitmap != null) {
                            mImageView.setVisibility(View.VISIBLE);
                            // Height is scaled to keep the aspect ratio: with width 200 and a
                            // 400x300 image, ratio is 0.5 and height becomes 150.
                            float ratio = (float) width / (float) bitmap.getIntrinsicWidth();
                            mImageView.getLayoutParams().height =
                                    (int) (bitmap.getIntrinsicHeight() * ratio);
                            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            mImageView.setImageDrawable(bitmap);
                        } else {
                            // A failed download (null drawable) hides the image instead of leaving
                            // an empty slot.
                            mImageView.setVisibility(View.GONE);
                        }
                    }
                };
                mDrawableDownloader.getBitmap(bitmapWorkerOption, mCallback);
            } else if (info != null) {
                Drawable icon = pm.getApplicationIcon(info);
                if (icon != null) {
                    // Same scaling as for downloaded images, applied at once because the icon is
                    // available immediately.
                    float ratio = (float) width / (float) icon.getIntrinsicWidth();
                    mImageView.getLayoutParams().width = width;
                    mImageView.getLayoutParams().height = (int)(icon.getIntrinsicHeight() * ratio);
                    mImageView.setVisibility(View.VISIBLE);
                    mImageView.setImageDrawable(icon);
                } else {
                    mImageView.setVisibility(View.GONE);
                }
            } else{
                mImageView.setVisibility(View.GONE);
            }
            CharSequence title = mActionItem.getTitle();
            CharSequence subtitle = mActionItem.getSubtitle();
            // When the action has neither title nor subtitle but its app resolved, the row falls
            // back to the open-app string with the app's label as subtitle.
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(subtitle) && info != null) {
                title = mContext.getResources().getString(R.string.action_open_app_title);
                subtitle = pm.getApplicationLabel(info);
            }
            // Empty texts hide their views so an absent subtitle takes no space.
            mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            mSubtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
            mTitleView.setText(title);
            mSubtitleView.setText(subtitle);
            /*
             * When the Action item is OPEN_APP, the leanback launch intent of the package is
             * used; otherwise the intent is restricted to the package of this Action Item.
             */
            mLaunchIntent = action.getIntent();
            // Without a package name the action's intent is used as is;
            // getLeanbackLaunchIntentForPackage returns null when the package has no leanback
            // launcher activity.
            if (!TextUtils.isEmpty(packageName) && mLaunchIntent != null) {
                if (TextUtils.equals(mLaunchIntent.getAction(), "OPEN_APP")) {
                    mLaunchIntent = pm.getLeanbackLaunchIntentForPackage(packageName);
                } else {
                    mLaunchIntent.setPackage(packageName);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // The action's own click listener wins; the event listener is only called when there
            // is none.
            if (mActionItem.getOnClickListener() != null) {
                mActionItem.getOnClickListener().onClick(v);
            } else if (v != null && mActionItem.getActionEventListener() != null) {
                mActionItem.getActionEventListener().onActionClicked(mActionItem,
                        mLaunchIntent, mGlobalDetailsIntent);
            }
        }
    }
}
