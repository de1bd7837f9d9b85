package com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bridavel.live.wallpwper.horsewallpapers.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.adapter.EffectAdapter;
import app.adapter.FrameAdapter;
import app.core.ApiHelper;
import app.core.AppConfig;
import app.core.ImageEffects;
import app.listener.FetchCallback;
import app.model.QuoteItem;
import app.quotes.QuotesFetchTask;

import okhttp3.RequestBody;

/**
 * The editor. It shows the picture named by the "frame" extra, applies one of 17 effects to it,
 * swaps it for another frame of the category in the "id" extra, and hands the result on through
 * editedBitmap and savedImagePath: Save writes a JPEG into Pictures/app_name and opens Horse_Save_Activity, Set
 * wallpaper opens Horse_SetWallpaper.
 */
public class Horse_EditActivity extends AppCompatActivity implements FrameAdapter.OnAdToggleListener {

    /**
     * The picture as drawn on screen, effect included. Horse_Save_Activity and Horse_SetWallpaper
     * show or apply it.
     */
    public static Bitmap editedBitmap;
    /**
     * Absolute path of the JPEG written by the last Save; Horse_Save_Activity shares it.
     */
    public static String savedImagePath;

    ImageView pictureView;
    GridView effectGrid;
    RecyclerView frameRecycler;
    Button backButton, saveButton, wallpaperButton;
    FrameAdapter frameAdapter;
    ArrayList<QuoteItem> frames;
    ArrayList<QuoteItem> framesCopy;
    ApiHelper apiHelper;
    String categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.horse_activity_edit);

        pictureView = findViewById(R.id.edit_image);
        effectGrid = findViewById(R.id.edit_effects);
        frameRecycler = findViewById(R.id.edit_frames);
        backButton = findViewById(R.id.edit_back);
        saveButton = findViewById(R.id.edit_save);
        wallpaperButton = findViewById(R.id.edit_set_wallpaper);

        apiHelper = new ApiHelper(Horse_EditActivity.this);
        categoryId = getIntent().getStringExtra("id");
        showPicture(getIntent().getStringExtra("frame"));

        // One placeholder thumbnail per effect; EffectAdapter applies effect N to thumbnail N.
        ArrayList<Integer> effectIds = new ArrayList<>();
        for (int i = 0; i < 17; i++) {
            effectIds.add(R.drawable.edit_effect_thumb);
        }
        effectGrid.setAdapter(new EffectAdapter(Horse_EditActivity.this, effectIds));
        effectGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                applyEffect(position);
            }
        });

        // The listener must be set before any tap; FrameAdapter calls it without a null check.
        frames = new ArrayList<>();
        framesCopy = new ArrayList<>();
        frameRecycler.setLayoutManager(new LinearLayoutManager(Horse_EditActivity.this, LinearLayoutManager.HORIZONTAL, false));
        frameAdapter = new FrameAdapter(Horse_EditActivity.this, true, frames, framesCopy, getIntent().getStringExtra("pro"));
        frameAdapter.setOnAdToggleListener(Horse_EditActivity.this);
        frameRecycler.setAdapter(frameAdapter);
        fetchFrames();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePicture();
            }
        });

        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editedBitmap = drawPicture();
                startActivity(new Intent(Horse_EditActivity.this, Horse_SetWallpaper.class));
            }
        });
    }

    /**
     * Hardware bitmaps cannot be drawn into the software Canvas of drawPicture, so they are
     * disallowed here.
     */
    private void showPicture(String url) {
        Glide.with(Horse_EditActivity.this).load(url).placeholder(R.drawable.horse_scatter_place_banner).disallowHardwareConfig().into(pictureView);
    }

    /**
     * Both actions mean "use this frame": 1 is a direct tap, 2 comes after FrameAdapter's
     * rewarded ad for an "on" frame.
     */
    @Override
    public void onAdAction(int position, int action) {
        showPicture(frames.get(position).getImageUrl());
    }

    /**
     * Loads the first page of the category's items for the frames strip.
     */
    private void fetchFrames() {
        if (apiHelper.isNetworkAvailable()) {
            RequestBody params = apiHelper.buildRequest("get_image_quotes_cat_id2", 1, "", "", "", categoryId,
                    "", "", "", "", "",
                    "", "", "", "", AppConfig.defaultItem.getValue(), "", null);

            new QuotesFetchTask(new FetchCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onResult(String result, String status, String message, ArrayList<QuoteItem> items, int number) {
                    if (result.equals("1")) {
                        if (!status.equals("-1") && !status.equals("-2")) {
                            frames.addAll(items);
                            framesCopy.addAll(items);
                            frameAdapter.notifyDataSetChanged();
                        } else if (status.equals("-2")) {
                            apiHelper.showMessage(message);
                        } else {
                            apiHelper.showErrorDialog(getString(R.string.error_unauth_access), message);
                        }
                    }
                }
            }, params).execute();
        }
    }

    private void applyEffect(int position) {
        switch (position) {
            case 0: ImageEffects.applyEffect0(pictureView); break;
            case 1: ImageEffects.applyEffect1(pictureView); break;
            case 2: ImageEffects.applyEffect2(pictureView); break;
            case 3: ImageEffects.applyEffect3(pictureView); break;
            case 4: ImageEffects.applyEffect4(pictureView); break;
            case 5: ImageEffects.applyEffect5(pictureView); break;
            case 6: ImageEffects.applyEffect6(pictureView); break;
            case 7: ImageEffects.applyEffect7(pictureView); break;
            case 8: ImageEffects.applyEffect8(pictureView); break;
            case 9: ImageEffects.applyEffect9(pictureView); break;
            case 10: ImageEffects.applyEffect10(pictureView); break;
            case 11: ImageEffects.applyEffect11(pictureView); break;
            case 12: ImageEffects.applyEffect12(pictureView); break;
            case 13: ImageEffects.applyEffect13(pictureView); break;
            case 14: ImageEffects.applyEffect14(pictureView); break;
            case 15: ImageEffects.applyEffect15(pictureView); break;
            case 16: ImageEffects.applyEffect16(pictureView); break;
        }
    }

    /**
     * The effect lives on the ImageView as a colour filter, so the view itself is drawn.
     */
    private Bitmap drawPicture() {
        Bitmap bitmap = Bitmap.createBitmap(pictureView.getWidth(), pictureView.getHeight(), Bitmap.Config.ARGB_8888);
        pictureView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes editedBitmap into the folder My creations scans, named by a fixed-width timestamp so that
     * its reverse name order is newest first.
     */
    private void savePicture() {
        editedBitmap = drawPicture();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
        folder.mkdirs();
        File file = new File(folder, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            editedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            savedImagePath = file.getAbsolutePath();
            startActivity(new Intent(Horse_EditActivity.this, Horse_Save_Activity.class));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(Horse_EditActivity.this, "Not saved", Toast.LENGTH_SHORT).show();
        }
    }
}
