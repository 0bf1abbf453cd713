/*
 * Binds a list of sound entries to rows that each show a title plus favourite, remove-favourite
 * and share buttons. Tapping a row plays the matching file from the assets sounds folder through
 * one MediaPlayer shared by the adapter, or pauses it if something is already playing. Favourite
 * state is read from and written to FavoriteSharedPreference, and the two favourite buttons swap
 * visibility to reflect it. Sharing asks for storage permissions, copies the asset into the app's
 * external files directory, then hands that file to a system share chooser. The owner calls
 * release() when finished so the player is freed.
 */
package com.taltalin.banglamixsoundboard.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltalin.banglamixsoundboard.R;
import com.taltalin.banglamixsoundboard.model.DataModel;
import com.taltalin.banglamixsoundboard.utils.FavoriteSharedPreference;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AdapterAllinOne extends RecyclerView.Adapter {

    /**
     * Entries in display order; getItemCount treats a null list as empty, and updateList replaces
     * it with a copy.
     */
    private List<DataModel> mList;
    private Context ctx;
    private boolean loaded;
    /**
     * One player shared by all rows, so at most one sound plays at a time. release() frees it when
     * the screen is destroyed.
     */
    private MediaPlayer mediaplayer = new MediaPlayer();

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progress_bar);
        }
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {

        View mView;
        TextView title;
        ImageButton favorite, remove, share;

        CardViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            title = itemView.findViewById(R.id.title);
            favorite = itemView.findViewById(R.id.btn_favorite);
            remove = itemView.findViewById(R.id.btn_remove);
            share = itemView.findViewById(R.id.btn_share);
        }
    }

    /**
     * The list is kept by reference, so changes the caller makes to it show up after the next
     * notify call; updateList copies instead.
     */
    public AdapterAllinOne(Context context, List<DataModel> mList) {
        this.ctx = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // inflate the layout file
        View sView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_list, parent, false);

        return new CardViewHolder(sView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        Typeface face = Typeface.createFromAsset(ctx.getAssets(), "fonts/siliguri.ttf");

        if (holder instanceof CardViewHolder) {
            final DataModel dm = mList.get(position);

            // check if already favorite or not
            ArrayList<DataModel> list = FavoriteSharedPreference.getFavorites(ctx);
            // Favourite state is recomputed on every bind because holders are reused for other
            // positions, so the button visibilities are set here and not only in the click
            // handlers.
            if (list != null) {
                // The stored favourites are turned into a JSON tree so the current entry can be
                // matched by value instead of relying on DataModel equality.
                JsonArray array = new Gson()
                        .toJsonTree(list, new TypeToken<ArrayList<DataModel>>() {
                        }.getType())
                        .getAsJsonArray();

                // JsonObject equality compares every property, so an entry matches only when a
                // stored favourite serializes to exactly these two properties with equal values; a
                // stored item with an extra non-null field would not match.
                JsonObject object = new JsonObject();
                object.addProperty("filename", dm.filename);
                object.addProperty("title", dm.title);

                if (array.contains(object)) {
                    ((CardViewHolder) holder).favorite.setVisibility(View.GONE);
                    ((CardViewHolder) holder).remove.setVisibility(View.VISIBLE);
                } else {
                    ((CardViewHolder) holder).favorite.setVisibility(View.VISIBLE);
                    ((CardViewHolder) holder).remove.setVisibility(View.GONE);
                }
            }

            ((CardViewHolder) holder).title.setTypeface(face);
            ((CardViewHolder) holder).title.setText(dm.getTitle());

            ((CardViewHolder) holder).mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player is shared, so a tap on any row while a sound plays pauses that
                    // sound rather than starting this one; the next tap then starts this row's
                    // file from the beginning.
                    if (mediaplayer.isPlaying()) {
                        mediaplayer.pause();
                    } else {
                        try {
                            // reset returns the player to its idle state, which setDataSource
                            // requires after an earlier sound has been prepared or played.
                            mediaplayer.reset();
                            AssetFileDescriptor afd = ctx.getAssets().openFd("sounds/" + dm.getFileName());
                            // Assets sit inside the package file, so the player is given the
                            // shared descriptor plus this asset's offset and length rather than a
                            // path.
                            mediaplayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                            // Closing here is fine because the player no longer needs the caller's
                            // descriptor once setDataSource has returned.
                            afd.close();
                            // prepare runs synchronously, so start only follows a fully loaded
                            // source.
                            mediaplayer.prepare();
                            mediaplayer.start();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            ((CardViewHolder) holder).favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A fresh model holding only title and filename is stored, matching the two
                    // properties the bind-time check compares.
                    DataModel model = new DataModel();
                    model.title = dm.getTitle();
                    model.filename = dm.getFileName();

                    FavoriteSharedPreference.addFavorite(ctx, model);

                    ((CardViewHolder) holder).favorite.setVisibility(View.GONE);
                    ((CardViewHolder) holder).remove.setVisibility(View.VISIBLE);
                }
            });

            ((CardViewHolder) holder).remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Built the same way as in the favourite handler, so removal receives the same
                    // two fields that were stored.
                    DataModel model = new DataModel();
                    model.title = dm.getTitle();
                    model.filename = dm.getFileName();

                    FavoriteSharedPreference.removeFavorite(ctx, model);

                    ((CardViewHolder) holder).favorite.setVisibility(View.VISIBLE);
                    ((CardViewHolder) holder).remove.setVisibility(View.GONE);
                }
            });

            ((CardViewHolder) holder).share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Both storage permissions are requested, and the copy and share happen only
                    // in onGranted; nothing is shared when the copy fails.
                    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    // onGranted runs only once both permissions are granted; with null rationale
                    // and options the library's default prompts are used.
                    Permissions.check(ctx/*context*/, permissions,
                            null/*rationale*/, null/*options*/, new PermissionHandler() {
                                @Override
                                public void onGranted() {
                                    if (!copyAsset("sounds/", dm.getFileName())) {
                                        return;
                                    }
                                    // Rebuilds the destination copyAsset wrote to, the external
                                    // files directory plus the bare file name, so the shared URI
                                    // points at the fresh copy.
                                    String root = ctx.getExternalFilesDir(null).getAbsolutePath();
                                    String path = root + "/" + dm.getFileName();

                                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                    sharingIntent.setType("audio/mp3");
                                    // A file URI to the copy is attached as the stream, and the
                                    // MIME type is fixed to audio/mp3 for every sound.
                                    sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                                    ctx.startActivity(Intent.createChooser(sharingIntent,"Share Sefuda"));
                                }
                            });
                }
            });
        }

        else {
            if (!loaded) {
                ((ProgressViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            } else {
                ((ProgressViewHolder) holder).progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return (null != mList ? mList.size() : 0);
    }

    public void updateList(List<DataModel> list) {
        // A new list is built so later changes to the caller's list do not alter the rows;
        // notifyDataSetChanged then rebinds every visible row.
        mList = new ArrayList<>();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void release() {
        // The shared player is not recreated, so call this only when the rows can no longer be
        // tapped, such as when the screen is destroyed.
        mediaplayer.release();
    }

    // copies an asset into the app's external files directory; false when the copy failed
    private boolean copyAsset(String path, String name) {
        AssetManager assetManager = ctx.getAssets();
        InputStream in = null;
        OutputStream out = null;
        // The destination is named after the asset alone, so sharing the same sound again
        // overwrites the earlier copy.
        File file = new File(ctx.getExternalFilesDir(null), name);
        boolean copied = false;
        try {
            in = assetManager.open(path + name);
            out = new FileOutputStream(file);
            copyFile(in, out);
            // Set only after the whole stream has been copied; an exception while opening the
            // asset, creating the output or copying leaves it false.
            copied = true;
        } catch(IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    // A failed flush or close can leave the file incomplete, so the copy counts as
                    // failed even though every write succeeded.
                    copied = false;
                    e.printStackTrace();
                }
            }
        }
        return copied;
    }

    private void copyFile(InputStream in, OutputStream out) throws IOException {
        // Copies in chunks of up to 1024 bytes until read returns -1; a 2500-byte asset, for
        // example, may be written as 1024, 1024 and 452 bytes, though read may return fewer bytes
        // per call.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

}
