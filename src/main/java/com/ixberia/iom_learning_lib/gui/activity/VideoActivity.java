/*
 * Plays one Video, passed as a serializable extra, full screen in a PlayerView built in code. The
 * ExoPlayer is created in onStart and released in onStop. Each return to the screen therefore
 * builds a new player, which starts the media from its beginning.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ixberia.iom_learning_lib.model.training.Video;

/**
 * Plays a video full screen; the player lives from start to stop.
 */
public class VideoActivity extends AppCompatActivity {
    public static final String KEY_VIDEO = "KEY_VIDEO";

    private PlayerView playerView;

    public static void startActivity(Context context, Video video) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(KEY_VIDEO, video);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        playerView = new PlayerView(this);
        setContentView(playerView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The Video is read back as a Serializable, the same way startActivity stored it with
        // putExtra.
        Video video = (Video) getIntent().getSerializableExtra(KEY_VIDEO);
        ExoPlayer player = new ExoPlayer.Builder(this).build();
        player.setMediaItem(MediaItem.fromUri(Uri.parse(video.getFilePath())));
        player.setPlayWhenReady(true);
        player.prepare();
        playerView.setPlayer(player);
    }

    @Override
    protected void onStop() {
        // Releasing frees the player's resources. Detaching it afterwards leaves the view without
        // a player until onStart sets a new one.
        playerView.getPlayer().release();
        playerView.setPlayer(null);
        super.onStop();
    }
}
