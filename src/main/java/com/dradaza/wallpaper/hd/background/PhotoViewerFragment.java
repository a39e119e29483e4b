/*
 * One pager page built from its arguments bundle: asset path, title, caption and whether the
 * caption panel shows. The photo comes from the shared ImageLoader, either at once from its cache
 * or later through ImageLoadCallback, guarded by the view's tag. setCaptionVisible writes the flag
 * back into the arguments so a re-created page starts in the last state, and changes the panel
 * only once it exists.
 */
package com.dradaza.wallpaper.hd.background;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of a photo screen: the photo, and its title and caption when captions are visible.
 */
public class PhotoViewerFragment extends Fragment {
    /**
     * Bundle keys; the arguments survive re-creation of the fragment while plain fields do not.
     */
    private static final String ARG_ASSET_PATH = "assetPath";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

    private ImageLoader loader;
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionsVisible, ImageLoader loader) {
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // Held as a field, not in the bundle, so it is lost when the system re-creates the
        // fragment; onCreateView then takes the shared instance.
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer, container, false);
        if (loader == null) {
            // Re-created by the system, without the loader it was given.
            loader = ImageLoader.getInstance(getActivity());
        }

        String assetPath = args.getString(ARG_ASSET_PATH);
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // Tagging before the load lets ImageLoadCallback reject a result once the view waits for
        // another photo.
        photo.setTag(assetPath);
        BitmapDrawable drawable = loader.loadImage(assetPath, new ImageLoadCallback(photo, assetPath));
        // A cache hit is shown at once and the tag cleared, so no callback can touch this view; on
        // a miss the view keeps what the layout gives it until the callback.
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        // Long-press offers the activity's Set as wallpaper and Share.
        getActivity().registerForContextMenu(photo);

        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        // Read from the arguments, which setCaptionVisible may have changed before this view was
        // created.
        captionPanel.setVisibility(args.getBoolean(ARG_CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * Shows or hides the caption panel, fading when animated.
     */
    public void setCaptionVisible(boolean visible, boolean animated) {
        // Saved first so the choice is kept even when the view does not exist yet or the call
        // returns early.
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        // Returns early before the view is created or when the panel already shows the requested
        // state, which also avoids replaying the fade.
        if (captionPanel == null || (captionPanel.getVisibility() == View.VISIBLE) == visible) {
            return;
        }
        if (animated) {
            // Example: showing fades alpha from 0 to 1, hiding from 1 to 0, over the platform's
            // short animation time.
            AlphaAnimation fade = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
            fade.setDuration(captionPanel.getResources().getInteger(android.R.integer.config_shortAnimTime));
            captionPanel.startAnimation(fade);
        }
        // Set right after the fade starts, so the panel's final state does not wait on the
        // animation.
        captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
