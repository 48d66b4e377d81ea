package com.mivorio.dev677622.app705508;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the photo viewer: the photo, and its title and caption on a sliding panel. The
 * caption state is kept in the arguments, so a page the framework restores keeps it.
 */
public class PhotoViewerFragment extends Fragment {
    /**
     * Argument keys. The arguments survive a recreated fragment; the fields do not.
     */
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_VISIBLE = "captionVisible";

    private ImageCache imageCache;
    private SlidingPanel panel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
            boolean captionVisible, ImageCache cache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
        fragment.setArguments(args);
        // The cache is not in the arguments, so a fragment the framework recreates has none until
        // onCreateView fetches the shared instance.
        fragment.imageCache = cache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = inflater.inflate(R.layout.photo_page, container, false);
        Bundle args = getArguments();
        String path = args.getString(ARG_PATH);

        PhotoView photo = (PhotoView) page.findViewById(R.id.photo);
        registerForContextMenu(photo);
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        // Tagged with the path, so the callback sets only the photo this view still shows.
        photo.setTag(path);
        // Null means a decode is underway, and the callback sets the photo later.
        BitmapDrawable cached = imageCache.loadDrawable(path, new PhotoViewTagCallback(photo, path));
        if (cached != null) {
            photo.setImageDrawable(cached);
            // With the tag cleared, a late result for this path is not set on the view again.
            photo.setTag(null);
        }

        panel = (SlidingPanel) page.findViewById(R.id.caption_panel);
        panel.setBackground(GradientDrawableCache.createGradientDrawable());
        ((TextView) page.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) page.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        // No animation here: the stored state is simply applied when the page is built.
        panel.setExpanded(args.getBoolean(ARG_CAPTION_VISIBLE), false);
        return page;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the view is gone, setCaptionVisible only updates the arguments.
        panel = null;
    }

    /**
     * Expands or collapses the caption panel, with its animation when animate is set.
     */
    public void setCaptionVisible(boolean visible, boolean animate) {
        // The state is stored first, so a page whose view is rebuilt comes back expanded or
        // collapsed as it was.
        getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);
        if (panel != null) {
            panel.setExpanded(visible, animate);
        }
    }
}
