/*
 * Lets the user pick one of 32 effects for the video passed in the "video" extra, preview it on a
 * still thumbnail of that video, and then start VideoEffectsProgressActivity to apply it to the
 * whole file. A tap in the horizontal list reaches onEffectSelected, which hides any unrelated
 * settings panel and calls applyEffectPreview. That method saves a fresh thumbnail as a JPEG with
 * saveBitmapToFile, and applyEffectToVideo builds a command for it, which runFilterCommands hands
 * to effectEngine together with a ThumbnailLoadCallback holding the output path. Five effects, at
 * list positions 2, 7, 10, 14 and 20, slide in a panel whose seek bars re-run the preview when the
 * thumb is released. The forward arrow checks those seek bars and asks for an output file name,
 * and startEffectProgress packs the same seek-bar values and frameColor into the intent. The
 * integer list position is the key every method here shares, so the order of effectNames must
 * match the "t_N" names tested in each branch chain.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.vidconvert.dualvideo.View.CustomEditText;
import com.pribelio.vidconvert.dualvideo.View.CustomTextView;
import com.pribelio.vidconvert.dualvideo.View.LoadingDialog;
import com.pribelio.vidconvert.dualvideo.View.SelectableRoundedImageView;
import com.pribelio.vidconvert.dualvideo.cutvideo.AppController;
import com.pribelio.vidconvert.dualvideo.cutvideo.R;

import app.media.editor.core.adapter.EffectAdapter;
import app.media.editor.core.listener.OnEffectSelectedListener;
import com.appkit.video.common.util.AppUtils;
import lib.video.editor.core.model.media.VideoItem;
import app.media.editor.core.util.ColorCommands;
import app.media.editor.core.util.EffectCommands;
import app.media.editor.core.util.FilterCommands;

import e.a.a.j;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

/**
 * Registered with EffectAdapter as its OnEffectSelectedListener in setupEffectList, so list taps
 * arrive in onEffectSelected with the tapped position. Position 0 is the untouched thumbnail;
 * positions 1 to 30 map to the effect keys "t_1" to "t_30" and position 31 to "t_last", all
 * resolved through AppController.getEffectName.
 */
public class VideoEffectsActivity extends AppCompatActivity implements OnEffectSelectedListener {

    RecyclerView effectRecycler;
    /**
     * Parcelable read from the "video" extra in onCreate. getPath() feeds every thumbnail,
     * getName() seeds the file-name dialog, and the public path and duration fields go into the
     * progress intent.
     */
    VideoItem videoInfo;


    // canny
    LinearLayout cannyPanel;
    /**
     * Low and high edge thresholds for the canny effect at position 7. showPanel resets them to 2
     * and 10, and applyEffectToVideo scales both by 255 into the filter string.
     */
    SeekBar cannySeekBar1,cannySeekBar2;
    /**
     * frameColorImage is both the swatch that shows the chosen frame color and the button that
     * opens VideoColorChooserActivity.
     */
    ImageView forwardArrow,backArrow, frameColorImage;
    Bundle extras;
    EffectAdapter effectAdapter;
    /**
     * Labels for the effect list. The index of each label is the position number that every branch
     * chain in this class tests, so inserting or reordering entries changes which effect each
     * label triggers.
     */
    String[] effectNames;
    Toolbar toolbar;
    SelectableRoundedImageView previewImage;

    /**
     * Assigned only by initEffectEngine, and only when j.a(this).a() returns true; otherwise it
     * stays null for the life of the activity.
     */
    j effectEngine;
    /**
     * Its width is the horizontal distance the settings panels travel in showPanel and hidePanel.
     */
    RelativeLayout bottomLayout;

    // vignette effect
    LinearLayout vignettePanel;
    /**
     * Vignette strength for position 2. showPanel resets it to 25, and its progress feeds both the
     * preview angle and the "vignetee_amount" extra.
     */
    SeekBar vignetteSeekBar;
    /**
     * Read only when the final conversion for position 2 starts; the preview command does not use
     * it, so toggling it leaves the thumbnail as it is.
     */
    CheckBox flickerCheckBox;
    ImageView confirmVignetteImage,cancelVignetteImage;

    // blur effect
    LinearLayout blurPanel;
    ImageView confirmBlurImage,cancelBlurImage;
    SeekBar blurSeekBar;

    // noise effect
    LinearLayout noisePanel;
    ImageView confirmNoiseImage,cancelNoiseImage;
    SeekBar noiseSeekBar;
    /**
     * noiseAmount, vignetteAmount, cannyHighAmount and frameAmount are overwritten from their seek
     * bars each time applyEffectToVideo builds that effect's command, and no other method reads
     * them; the intent extras come straight from the seek bars.
     */
    int noiseAmount = 0;

    // shared by the blur amount and the low canny threshold
    int effectAmount = 0;
    /**
     * Starts at 25, the same value showPanel gives the vignette seek bar.
     */
    int vignetteAmount = 25;

    int cannyHighAmount = 0;
    ImageView confirmCannyImage,cancelCannyImage;

    // frame effect
    LinearLayout framePanel;
    ImageView confirmFrameImage,cancelFrameImage;
    SeekBar frameSeekBar;

    /**
     * colorRequestCode tags the color chooser request so onActivityResult can tell its result
     * apart. frameColor stays 0 until a color comes back, and 0 makes the frame preview fall back
     * to the theme's colorPrimary.
     */
    int  colorRequestCode = 4152,frameAmount = 0, frameColor;;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, because every findViewById call there
        // looks up views in it.
        setContentView(R.layout.layout_video_effects_activity);
        // Runs before the views exist; on failure it only shows a toast, which needs no view
        // references.
        initEffectEngine();
        // Exactly 32 labels with indexes 0 to 31. Index 0 is the untouched thumbnail, index 31
        // maps to the "t_last" key, and every other index N maps to "t_N".
        effectNames = new String[]{getResources().getString(R.string.original), getResources().getString(R.string.sepia_effect), getResources().getString(R.string.vignette_effect),

                getResources().getString(R.string.luma_effect), getResources().getString(R.string.negate_effect), getResources().getString(R.string.vintage_effect),

                getResources().getString(R.string.sharpen_effect), getResources().getString(R.string.canny_effect), getResources().getString(R.string.pinky_effect),

                getResources().getString(R.string.gold_effect), getResources().getString(R.string.blur_effect), getResources().getString(R.string.swapuv_effect),

                getResources().getString(R.string.thermo_effect), getResources().getString(R.string.sky_effect), getResources().getString(R.string.frame_effect),getResources().getString(R.string.rainy_effect), getResources().getString(R.string.foggy_effect),

                getResources().getString(R.string.raging_effect), getResources().getString(R.string.paint_effect), getResources().getString(R.string.blue_nature_effect),

                getResources().getString(R.string.noise_effect), getResources().getString(R.string.warm_effect), getResources().getString(R.string.blueish_effect),

                getResources().getString(R.string.purple_effect), getResources().getString(R.string.shiny_effect), getResources().getString(R.string.coffee_effect),

                getResources().getString(R.string.fall_effect), getResources().getString(R.string.cold_effect), getResources().getString(R.string.diamond_effect),

                getResources().getString(R.string.grenery_effect), getResources().getString(R.string.soft_effect), getResources().getString(R.string.under_water_effect)};

        extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras videoInfo stays null, and initViews then throws on
            // videoInfo.getPath(), so the caller has to supply the "video" parcelable.
            videoInfo = extras.getParcelable("video");

        }
        // Order matters here. initViews fills the view fields and shows the first thumbnail,
        // setupEffectList needs effectNames from above, and setupListeners dereferences the views
        // that initViews found.
        initViews();
        setupEffectList();
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for the color chooser request that comes with data is used; a
        // cancelled chooser leaves frameColor unchanged.
        if (requestCode == colorRequestCode && resultCode == RESULT_OK && data != null) {
            // A missing "color_code" extra yields 0, which applyEffectToVideo treats as "no color
            // chosen" and replaces with colorPrimary.
            frameColor  = data.getIntExtra("color_code",0);
            frameColorImage.setBackgroundColor(frameColor);
            // Re-runs the frame preview with the new color straight away, whichever effect is
            // currently selected, so the thumbnail switches to the frame effect.
            applyFramePreview();

        }
    }

    /**
     * Wires every click and seek-bar listener. It must run after initViews, since each call
     * dereferences a view field that would otherwise still be null.
     */
    private void setupListeners(){

      // The forward arrow validates the current selection before anything is converted; see
      // ForwardClickListener.
      forwardArrow.setOnClickListener(new ForwardClickListener());

      backArrow.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              onBackPressed();
          }
      });

      frameColorImage.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              Intent i = new Intent(VideoEffectsActivity.this,VideoColorChooserActivity.class);
              // The chosen color comes back through onActivityResult under the same request code.
              startActivityForResult(i,colorRequestCode);
          }
      });

      // vignette effect
      cancelVignetteImage.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

              // Cancel and confirm both only slide the panel out. Neither restores nor commits
              // values, so the seek bars keep whatever the user last set, and ForwardClickListener
              // and startEffectProgress read them later.
              hidePanel(vignettePanel);

          }
      });

      confirmVignetteImage.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

              // No new preview is needed on confirm, because releasing the seek bar already ran
              // one with the current value.
              hidePanel(vignettePanel);

          }
      });

      // canny effect
        cancelCannyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hidePanel(cannyPanel);

            }
        });

        confirmCannyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hidePanel(cannyPanel);

            }
        });

        // blur effect
        cancelBlurImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hidePanel(blurPanel);

            }
        });

        confirmBlurImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hidePanel(blurPanel);

            }
        });

        // noise effect
        cancelNoiseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hidePanel(noisePanel);

            }
        });

        confirmNoiseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hidePanel(noisePanel);

            }
        });

        // frame effect
        cancelFrameImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hidePanel(framePanel);

            }
        });

        confirmFrameImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hidePanel(framePanel);

            }
        });

      // These four listeners and the two canny ones below react only in onStopTrackingTouch. A
      // drag therefore runs one preview command when the finger lifts, rather than one per
      // progress step.
      frameSeekBar.setOnSeekBarChangeListener(new FrameSeekListener());

      noiseSeekBar.setOnSeekBarChangeListener(new NoiseSeekListener());

        blurSeekBar.setOnSeekBarChangeListener(new BlurSeekListener());

      vignetteSeekBar.setOnSeekBarChangeListener(new VignetteSeekListener());

      // Either canny bar re-runs the same preview, and applyEffectToVideo reads both bars each
      // time, so the two thresholds always travel as a pair.
      cannySeekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
          @Override
          public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

          }

          @Override
          public void onStartTrackingTouch(SeekBar seekBar) {

          }

          @Override
          public void onStopTrackingTouch(SeekBar seekBar) {
              applyCannyPreview();
          }
      });


      cannySeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
          @Override
          public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

          }

          @Override
          public void onStartTrackingTouch(SeekBar seekBar) {

          }

          @Override
          public void onStopTrackingTouch(SeekBar seekBar) {

              applyCannyPreview();


          }
      });
    }

    /**
     * Checks the selection before the conversion starts. Position 0 is rejected, and the five
     * adjustable effects are rejected while their seek bar (or either canny bar) is at 0. Every
     * other position goes straight to the name dialog.
     */
    class ForwardClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // effectAdapter is created in setupEffectList during onCreate, so this check matters
            // only before that point.
            if(effectAdapter != null) {
                int selectedPosition = effectAdapter.getSelectedPosition();

                // Position 0 is the unmodified thumbnail, so there is nothing to convert.
                if(selectedPosition == 0){
                    AppUtils.showToast(VideoEffectsActivity.this,getResources().getString(R.string.select_any_effect));
                }  else if(selectedPosition == 2)  {

                   // A progress of 0 counts as no effect. showPanel starts this bar at 25, so 0
                   // normally means the user dragged it all the way down.
                   if(vignetteSeekBar.getProgress() == 0){

                       AppUtils.showToast(VideoEffectsActivity.this,getResources().getString(R.string.effect_start_alert));

                   }else {

                       showConfirmDialog(selectedPosition);

                   }

                } else  if(selectedPosition == 7){

                    // Both thresholds must be above 0. The checks are separate but show the same
                    // alert.
                    if(cannySeekBar1.getProgress() == 0){

                        AppUtils.showToast(VideoEffectsActivity.this,getResources().getString(R.string.effect_start_alert));

                    } else if(cannySeekBar2.getProgress() == 0){

                        AppUtils.showToast(VideoEffectsActivity.this,getResources().getString(R.string.effect_start_alert));

                    } else {

                        showConfirmDialog(selectedPosition);

                    }

                 }
                else  if(selectedPosition == 10){

                    // Same rule as for the vignette: a blur amount of 0 stops here with the alert
                    // and never reaches the "blur_amount" extra.
                    if(blurSeekBar.getProgress() == 0){

                        AppUtils.showToast(VideoEffectsActivity.this,getResources().getString(R.string.effect_start_alert));

                    } else {

                        showConfirmDialog(selectedPosition);

                    }

                } else  if(selectedPosition == 20){

                    // Noise starts at 80 when its panel opens, so this normally catches an
                    // explicit drag down to 0.
                    if(noiseSeekBar.getProgress() == 0){

                        AppUtils.showToast(VideoEffectsActivity.this,getResources().getString(R.string.effect_start_alert));

                    } else {

                        showConfirmDialog(selectedPosition);

                    }

                } else if(selectedPosition == 14){

                    // A frame width of 0 gets the same alert as the other adjustable effects.
                    if(frameSeekBar.getProgress() == 0){
                        AppUtils.showToast(VideoEffectsActivity.this,getResources().getString(R.string.effect_start_alert));
                    } else {

                        showConfirmDialog(selectedPosition);

                    }

                }

                else  {

                    // Fixed effects have no parameter to check. Any other position goes to the
                    // dialog, and startEffectProgress does nothing for a position that has no
                    // branch.
                    showConfirmDialog(selectedPosition);

                }
            }
        }
   }

   /**
    * Builds a name dialog for the selected position. positionToApply is captured when the dialog
    * opens, so the OK handler starts the effect that was selected at that moment.
    */
   private void showConfirmDialog(int positionToApply){

       Dialog dialog = new Dialog(VideoEffectsActivity.this, R.style.CustomDialogStyle);
       dialog.setContentView(R.layout.layout_confirm_dialog);
       // Taps outside are ignored; the cancel image, the cancel button and a valid OK are the ways
       // provided here to dismiss it.
       dialog.setCanceledOnTouchOutside(false);

       // The full-width layout is applied only when the dialog has a window to size.
       if(dialog.getWindow() != null) {
           dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
       }

       CustomTextView okButton = dialog.findViewById(R.id.ok_btn);

       CustomTextView cancelButton = dialog.findViewById(R.id.cancel_btn);

       CustomTextView errorText = dialog.findViewById(R.id.error_message_text);

       CustomEditText fileNameEdit = dialog.findViewById(R.id.file_name);

       // Pre-filled from the video's name through AppUtils.toFileName, so the user can accept it
       // as is.
       fileNameEdit.setText(AppUtils.toFileName(videoInfo.getName()));

       ImageView topImage = dialog.findViewById(R.id.convert_image);
       topImage.setImageResource(R.drawable.ic_video_effect);

       dialog.findViewById(R.id.cancel_image).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               dialog.dismiss();

           }
       });

       okButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               String videoName = fileNameEdit.getText().toString();

               // An empty name keeps the dialog open and shows the error text next to the field
               // instead of starting anything.
               if(videoName.isEmpty()){
                   errorText.setVisibility(View.VISIBLE);
                   AppUtils.showError(fileNameEdit,errorText);
               } else {

                   dialog.dismiss();

                   // The entered name becomes the "file_name" extra in startEffectProgress.
                   startEffectProgress(positionToApply,videoName);

               }

           }
       });

       cancelButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               dialog.dismiss();

           }
       });

       dialog.show();

   }

   /**
    * Looks up every view the class uses and shows the untouched thumbnail. It depends on
    * setContentView having run and on videoInfo already being set.
    */
   private void initViews(){

        // Initializing views
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar((Toolbar) toolbar);

        backArrow = findViewById(R.id.back_arrow);

        effectRecycler = findViewById(R.id.effect_recycler);

        previewImage = findViewById(R.id.preview_image);

        vignettePanel = findViewById(R.id.vignete_setting_relative);

        confirmVignetteImage = findViewById(R.id.confirm_vignette);

        cancelVignetteImage = findViewById(R.id.cancel_vignette);

        vignetteSeekBar = findViewById(R.id.vignette_seek_bar);

        flickerCheckBox = findViewById(R.id.vignette_checkbox);

        cannyPanel = findViewById(R.id.canny_setting_relative);

        confirmCannyImage = findViewById(R.id.confirm_canny);

        cancelCannyImage = findViewById(R.id.cancel_canny);

        cannySeekBar1 = findViewById(R.id.canny_seek_bar1);

        cannySeekBar2 = findViewById(R.id.canny_seek_bar2);

        blurPanel = findViewById(R.id.blur_setting_relative);

        confirmBlurImage = findViewById(R.id.confirm_blur);

        cancelBlurImage = findViewById(R.id.cancel_blur);

        blurSeekBar = findViewById(R.id.blur_seek_bar);

        noisePanel = findViewById(R.id.noise_setting_relative);

        noiseSeekBar = findViewById(R.id.noise_seek_bar);

        confirmNoiseImage = findViewById(R.id.confirm_noise);

        cancelNoiseImage = findViewById(R.id.cancel_noise);

        framePanel = findViewById(R.id.frame_setting_relative);

        cancelFrameImage = findViewById(R.id.cancel_frame);

        confirmFrameImage = findViewById(R.id.confirm_frame);

        frameColorImage = findViewById(R.id.frame_color_image);

        frameSeekBar = findViewById(R.id.frame_seek_bar);

        forwardArrow = findViewById(R.id.forward_arrow);

        // The forward arrow is the control that starts the conversion on this screen, so it is
        // shown here.
        forwardArrow.setVisibility(View.VISIBLE);

        bottomLayout = findViewById(R.id.bottom_relative);

        // createThumbnail runs on the main thread here, as it does for every later preview in this
        // class.
        previewImage.setImageBitmap(createThumbnail(videoInfo.getPath()));

    }

    /**
     * Shows effectNames in a horizontal list and registers this activity as the selection
     * listener, which is how onEffectSelected gets called.
     */
    private void setupEffectList(){

        // setting layout for recyclerview
        effectRecycler.setLayoutManager(new LinearLayoutManager(VideoEffectsActivity.this, LinearLayoutManager.HORIZONTAL, false));

        // Tells RecyclerView that item changes do not alter the list's own size, so it need not
        // re-measure the list for them.
        effectRecycler.setHasFixedSize(true);

        // creating adapter
        effectAdapter = new EffectAdapter(effectNames);

        // From here on a tap on item N calls onEffectSelected(N).
        effectAdapter.setOnEffectSelectedListener(this);

        // setting adapter to recyclerview
        effectRecycler.setAdapter(effectAdapter);

    }

    /**
     * Assigns effectEngine only when j.a(this).a() returns true. A false result or any exception
     * shows the not-supported toast and leaves the field null.
     */
    private void initEffectEngine(){
        try {

            // The guard turns a repeat call into a no-op once the field is set.
            if (effectEngine == null) {

                if(j.a(VideoEffectsActivity.this).a()){

                    effectEngine = j.a(VideoEffectsActivity.this);

                } else {
                    showUnsupportedError();
                }
            }
        } catch (Exception e) {
            showUnsupportedError();
        }

    }

    private void showUnsupportedError(){
        AppUtils.showToast(VideoEffectsActivity.this,getResources().getString(R.string.not_support_error));
    }

    /**
     * Hands a prepared command and its output path to effectEngine. The ThumbnailLoadCallback is
     * built with this activity and outputPath, the JPEG the command writes.
     */
    private void runFilterCommands(String[] command, final String outputPath) {

            try {

                effectEngine.a(command, new ThumbnailLoadCallback(VideoEffectsActivity.this,outputPath));

            } catch (Exception e) {

                // Any exception from the hand-off, including the NullPointerException raised when
                // effectEngine was never assigned, only dismisses the LoadingDialog; no toast is
                // shown.
                LoadingDialog.dismiss();

            }

    }

    /**
     * Starts VideoEffectsProgressActivity for the chosen position. Every branch sends "from_where"
     * = "video_effect", the effect name from AppController.getEffectName, the video path and
     * duration, and the user's file name. Positions 2, 7, 10, 14 and 20 also send their seek-bar
     * values, and a position with no branch, such as 0, starts nothing.
     */
    private void startEffectProgress(int position,String outFileName){

        if(position == 1)   {


            // These extra keys are read by VideoEffectsProgressActivity, so renaming one here
            // needs the same rename there.
            Intent intent = new Intent(VideoEffectsActivity.this, VideoEffectsProgressActivity.class);
            intent.putExtra("from_where","video_effect");
            intent.putExtra("effect_name", AppController.getEffectName("t_1"));
            intent.putExtra("video_path",videoInfo.path);
            intent.putExtra("video_duration",videoInfo.duration);
            intent.putExtra("file_name",outFileName);
            startActivity(intent);

        } else if(position == 2){

            // Only the vignette conversion carries the flicker choice; the thumbnail preview never
            // uses it.
            boolean flickerEnable = flickerCheckBox.isChecked();

            Intent intent = new Intent(VideoEffectsActivity.this, VideoEffectsProgressActivity.class);
            intent.putExtra("from_where","video_effect");
            intent.putExtra("effect_name", AppController.getEffectName("t_2"));
            intent.putExtra("video_path",videoInfo.path);
            intent.putExtra("video_duration",videoInfo.duration);
            intent.putExtra("file_name",outFileName);
            // The raw progress goes out, not the angle that applyEffectToVideo derives from it for
            // the preview.
            intent.putExtra("vignetee_amount",vignetteSeekBar.getProgress());
            intent.putExtra("is_flickering",flickerEnable);
            startActivity(intent);

        } else if(position == 3){

            Intent intent = new Intent(VideoEffectsActivity.this, VideoEffectsProgressActivity.class);
            intent.putExtra("from_where","video_effect");
            intent.putExtra("effect_name", AppController.getEffectName("t_3"));
            intent.putExtra("video_path",videoInfo.path);
            intent.putExtra("video_duration",videoInfo.duration);
            intent.putExtra("file_name",outFileName);
            startActivity(intent);

        } else if(position == 4){

            Intent intent = new Intent(VideoEffectsActivity.this, VideoEffectsProgressActivity.class);
            intent.putExtra("from_where","video_effect");
            intent.putExtra("effect_name", AppController.getEffectName("t_4"));
            intent.putExtra("video_path",videoInfo.path);
            intent.putExtra("video_duration",videoInfo.duration);
            intent.putExtra("file_name",outFileName);
            startActivity(intent);

        } else if(position == 5){

            Intent intent = new Intent(VideoEffectsActivity.this, VideoEffectsProgressActivity.class);
            intent.putExtra("from_where","video_effect");
            intent.putExtra("effect_name", AppController.getEffectName("t_5"));
            intent.putExtra("video_path",videoInfo.path);
            intent.putExtra("video_duration",videoInfo.duration);
            intent.putExtra("file_name",outFileName);
            startActivity(intent);

        } else if(position == 6){

            Intent intent = new Intent(VideoEffectsActivity.this, VideoEffectsProgressActivity.class);
            intent.putExtra("from_where","video_effect");
            intent.putExtra("effect_name", AppController.getEffectName("t_6"));
            intent.putExtra("video_path",videoInfo.path);
            intent.putExtra("video_duration",videoInfo.duration);
            intent.putExtra("file_name",outFileName);
            startActivity(intent);

        } else if(position == 7){

            Intent intent = new Intent(VideoEffectsActivity.this, VideoEffectsProgressActivity.class);
            intent.putExtra("from_where","video_effect");
            intent.putExtra("effect_name", AppController.getEffectName("t_7"));
            intent.putExtra("video_path",videoInfo.path);
            intent.putExtra("video_duration",videoInfo.duration);
            intent.putExtra("file_name",outFileName);
            // Both raw progress values are sent, not the scaled thresholds computed for the
            // preview.
            intent.putExtra("canny_progress1",cannySeekBar1.getProgress());
            intent.putExtra("canny_progress2",cannySeekBar2.getProgress());
            startActivity(intent);

        } else if(position == 8){

            Intent intent = new Intent(VideoEffectsActivity.this, VideoEffectsProgressActivity.class);
            intent.putExtra("from_where","video_effect");
            intent.putExtra("effect_name", AppController.getEffectName("t_8"));
            intent.putExtra("video_path",videoInfo.path);
            intent.putExtra("video_duration",videoInfo.duration);
            intent.putExtra("file_name",outFileName);
            startActivity(intent);

        } else if(position == 9){

            Intent intent = new Intent(VideoEffectsActivity.this, VideoEffectsProgressActivity.class);
            intent.putExtra("from_where","video_effect");
            intent.putExtra("effect_name", AppController.getEffectName("t_9"));
            intent.putExtra("video_path",videoInfo.path);
            intent.putExtra("video_duration",videoInfo.duration);
            intent.putExtra("file_name",outFileName);
            startActivity(intent);

        } else if(position == 10){

            Intent intent = new Intent(VideoEffectsActivity.this, VideoEffectsProgressActivity.class);
            intent.putExtra("from_where","video_effect");
            intent.putExtra("effect_name", AppController.getEffectName("t_10"));
            intent.putExtra("video_path",videoInfo.path);
            intent.putExtra("video_duration",videoInfo.duration);
            intent.putExtra("file_name",outFileName);
            // The raw blur progress is sent, the same value the preview passes to
            // ColorCommands.blur.
            intent.putExtra("blur_amount",blurSeekBar.getProgress());
            startActivity(intent);

        } else if(position == 11){

            Intent intent = new Intent(VideoEffectsActivity.this, VideoEffectsProgressActivity.class);
            intent.putExtra("from_where","video_effect");
            intent.putExtra("effect_name", AppController.getEffectName("t_11"));
            intent.putExtra("video_path",videoInfo.path);
            intent.putExtra("video_duration",videoInfo.duration);
            intent.putExtra("file_name",outFileName);
            startActivity(intent);

        } else if(position == 12){

            Intent intent = new Intent(VideoEffectsActivity.this, VideoEffectsProgressActivity.class);
            intent.putExtra("from_where","video_effect");
            intent.putExtra("effect_name", AppController.getEffectName("t_12"));
            intent.putExtra("video_path",videoInfo.path);
            intent.putExtra("video_duration",videoInfo.duration);
            intent.putExtra("file_name",outFileName);
            startActivity(intent);

        } else if(position == 13){

            Intent intent = new Intent(VideoEffectsActivity.this, VideoEffectsProgressActivity.class);
            intent.putExtra("from_where","video_effect");
            intent.putExtra("effect_name", AppController.getEffectName("t_13"));
            intent.putExtra("video_path",videoInfo.path);
            intent.putExtra("video_duration",videoInfo.duration);
            intent.putExtra("file_name",outFileName);
            startActivity(intent);

        } else if(position == 14){

            Intent intent = new Intent(VideoEffectsActivity.this, VideoEffectsProgressActivity.class);
            intent.putExtra("from_where","video_effect");
            intent.putExtra("effect_name", AppController.getEffectName("t_14"));
            intent.putExtra("video_path",videoInfo.path);
            intent.putExtra("video_duration",videoInfo.duration);
            intent.putExtra("file_name",outFileName);
            // Frame width goes out as raw progress, while the preview uses half of it as the
            // border thickness.
            intent.putExtra("frame_width",frameSeekBar.getProgress());
            // frameColor may still be 0 here; only the preview command replaces 0 with
            // colorPrimary, and this extra passes it on unchanged.
            intent.putExtra("frame_color",frameColor);
            startActivity(intent);

        } else if(position == 15){

            Intent intent = new Intent(VideoEffectsActivity.this, VideoEffectsProgressActivity.class);
            intent.putExtra("from_where","video_effect");
            intent.putExtra("effect_name", AppController.getEffectName("t_15"));
            intent.putExtra("video_path",videoInfo.path);
            intent.putExtra("video_duration",videoInfo.duration);
            intent.putExtra("file_name",outFileName);
            startActivity(intent);

        } else if(position == 16){

            Intent intent = new Intent(VideoEffectsActivity.this, VideoEffectsProgressActivity.class);
            intent.putExtra("from_where","video_effect");
            intent.putExtra("effect_name", AppController.getEffectName("t_16"));
            intent.putExtra("video_path",videoInfo.path);
            intent.putExtra("video_duration",videoInfo.duration);
            intent.putExtra("file_name",outFileName);
            startActivity(intent);

        } else if(position == 17){

            Intent intent = new Intent(VideoEffectsActivity.this, VideoEffectsProgressActivity.class);
            intent.putExtra("from_where","video_effect");
            intent.putExtra("effect_name", AppController.getEffectName("t_17"));
            intent.putExtra("video_path",videoInfo.path);
            intent.putExtra("video_duration",videoInfo.duration);
            intent.putExtra("file_name",outFileName);
            startActivity(intent);

        } else if(position == 18){

            Intent intent = new Intent(VideoEffectsActivity.this, VideoEffectsProgressActivity.class);
            intent.putExtra("from_where","video_effect");
            intent.putExtra("effect_name", AppController.getEffectName("t_18"));
            intent.putExtra("video_path",videoInfo.path);
            intent.putExtra("video_duration",videoInfo.duration);
            intent.putExtra("file_name",outFileName);
            startActivity(intent);

        } else if(position == 19){

            Intent intent = new Intent(VideoEffectsActivity.this, VideoEffectsProgressActivity.class);
            intent.putExtra("from_where","video_effect");
            intent.putExtra("effect_name", AppController.getEffectName("t_19"));
            intent.putExtra("video_path",videoInfo.path);
            intent.putExtra("video_duration",videoInfo.duration);
            intent.putExtra("file_name",outFileName);
            startActivity(intent);

        } else if(position == 20){

            Intent intent = new Intent(VideoEffectsActivity.this, VideoEffectsProgressActivity.class);
            intent.putExtra("from_where","video_effect");
            intent.putExtra("effect_name", AppController.getEffectName("t_20"));
            intent.putExtra("video_path",videoInfo.path);
            intent.putExtra("video_duration",videoInfo.duration);
            intent.putExtra("file_name",outFileName);
            // Raw noise progress, the same value the preview passes to ColorCommands.noise.
            intent.putExtra("noise_amount",noiseSeekBar.getProgress());
            startActivity(intent);

        } else if(position == 21){

            Intent intent = new Intent(VideoEffectsActivity.this, VideoEffectsProgressActivity.class);
            intent.putExtra("from_where","video_effect");
            intent.putExtra("effect_name", AppController.getEffectName("t_21"));
            intent.putExtra("video_path",videoInfo.path);
            intent.putExtra("video_duration",videoInfo.duration);
            intent.putExtra("file_name",outFileName);
            startActivity(intent);

        } else if(position == 22){

            Intent intent = new Intent(VideoEffectsActivity.this, VideoEffectsProgressActivity.class);
            intent.putExtra("from_where","video_effect");
            intent.putExtra("effect_name", AppController.getEffectName("t_22"));
            intent.putExtra("video_path",videoInfo.path);
            intent.putExtra("video_duration",videoInfo.duration);
            intent.putExtra("file_name",outFileName);
            startActivity(intent);

        } else if(position == 23){

            Intent intent = new Intent(VideoEffectsActivity.this, VideoEffectsProgressActivity.class);
            intent.putExtra("from_where","video_effect");
            intent.putExtra("effect_name", AppController.getEffectName("t_23"));
            intent.putExtra("video_path",videoInfo.path);
            intent.putExtra("video_duration",videoInfo.duration);
            intent.putExtra("file_name",outFileName);
            startActivity(intent);

        } else if(position == 24){

            Intent intent = new Intent(VideoEffectsActivity.this, VideoEffectsProgressActivity.class);
            intent.putExtra("from_where","video_effect");
            intent.putExtra("effect_name", AppController.getEffectName("t_24"));
            intent.putExtra("video_path",videoInfo.path);
            intent.putExtra("video_duration",videoInfo.duration);
            intent.putExtra("file_name",outFileName);
            startActivity(intent);

        } else if(position == 25){

            Intent intent = new Intent(VideoEffectsActivity.this, VideoEffectsProgressActivity.class);
            intent.putExtra("from_where","video_effect");
            intent.putExtra("effect_name", AppController.getEffectName("t_25"));
            intent.putExtra("video_path",videoInfo.path);
            intent.putExtra("video_duration",videoInfo.duration);
            intent.putExtra("file_name",outFileName);
            startActivity(intent);

        } else if(position == 26){

            Intent intent = new Intent(VideoEffectsActivity.this, VideoEffectsProgressActivity.class);
            intent.putExtra("from_where","video_effect");
            intent.putExtra("effect_name", AppController.getEffectName("t_26"));
            intent.putExtra("video_path",videoInfo.path);
            intent.putExtra("video_duration",videoInfo.duration);
            intent.putExtra("file_name",outFileName);
            startActivity(intent);

        } else if(position == 27){

            Intent intent = new Intent(VideoEffectsActivity.this, VideoEffectsProgressActivity.class);
            intent.putExtra("from_where","video_effect");
            intent.putExtra("effect_name", AppController.getEffectName("t_27"));
            intent.putExtra("video_path",videoInfo.path);
            intent.putExtra("video_duration",videoInfo.duration);
            intent.putExtra("file_name",outFileName);
            startActivity(intent);

        } else if(position == 28){

            Intent intent = new Intent(VideoEffectsActivity.this, VideoEffectsProgressActivity.class);
            intent.putExtra("from_where","video_effect");
            intent.putExtra("effect_name", AppController.getEffectName("t_28"));
            intent.putExtra("video_path",videoInfo.path);
            intent.putExtra("video_duration",videoInfo.duration);
            intent.putExtra("file_name",outFileName);
            startActivity(intent);

        } else if(position == 29){

            Intent intent = new Intent(VideoEffectsActivity.this, VideoEffectsProgressActivity.class);
            intent.putExtra("from_where","video_effect");
            intent.putExtra("effect_name", AppController.getEffectName("t_29"));
            intent.putExtra("video_path",videoInfo.path);
            intent.putExtra("video_duration",videoInfo.duration);
            intent.putExtra("file_name",outFileName);
            startActivity(intent);

        } else if(position == 30){

            Intent intent = new Intent(VideoEffectsActivity.this, VideoEffectsProgressActivity.class);
            intent.putExtra("from_where","video_effect");
            intent.putExtra("effect_name", AppController.getEffectName("t_30"));
            intent.putExtra("video_path",videoInfo.path);
            intent.putExtra("video_duration",videoInfo.duration);
            intent.putExtra("file_name",outFileName);
            startActivity(intent);

        } else if(position == 31){

            Intent intent = new Intent(VideoEffectsActivity.this, VideoEffectsProgressActivity.class);
            intent.putExtra("from_where","video_effect");
            // Position 31 uses the "t_last" key rather than "t_31", matching applyEffectPreview
            // and applyEffectToVideo.
            intent.putExtra("effect_name", AppController.getEffectName("t_last"));
            intent.putExtra("video_path",videoInfo.path);
            intent.putExtra("video_duration",videoInfo.duration);
            intent.putExtra("file_name",outFileName);
            startActivity(intent);

        }
    }

    /**
     * applyFramePreview and the four preview methods below each extract the thumbnail again, save
     * it under that effect's name and run the effect with the current seek-bar values. Seek-bar
     * releases and a returned color call them.
     */
    private void applyFramePreview(){

        File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_14"));

        if(previewFile != null){
            applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_14"));
        }

    }

    private void applyNoisePreview(){

        File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_20"));

        if(previewFile != null){
            applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_20"));
        }

    }

    private void applyBlurPreview(){

        File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_10"));

        if(previewFile != null){
            applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_10"));
        }

    }

    /**
     * Called from the anonymous canny listeners when either threshold bar is released.
     */
    final void applyCannyPreview(){

        File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_7"));

        if(previewFile != null){
            applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_7"));
        }

    }

    private void applyVignettePreview(){

        File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_2"));

        if(previewFile != null){
            applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_2"));
        }

    }

    /**
     * Ignores progress while dragging and refreshes the blur preview once, on release.
     */
    class BlurSeekListener implements SeekBar.OnSeekBarChangeListener{

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            applyBlurPreview();


        }
    }

    /**
     * Refreshes the noise preview once when the seek bar is released.
     */
    class NoiseSeekListener implements SeekBar.OnSeekBarChangeListener{

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            applyNoisePreview();


        }
    }

    /**
     * Refreshes the frame preview once when the width seek bar is released; a new color arrives
     * through onActivityResult instead.
     */
    class FrameSeekListener implements SeekBar.OnSeekBarChangeListener{

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            applyFramePreview();


        }
    }

    /**
     * Refreshes the vignette preview once when the seek bar is released; the flicker checkbox is
     * not part of the preview.
     */
    class VignetteSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            applyVignettePreview();


        }
    }

    /**
     * Extracts a MINI_KIND still from the video file. ThumbnailUtils returns null when it cannot
     * decode the file; saveBitmapToFile then fails on compress and returns null, so no preview
     * command runs.
     */
    public static Bitmap createThumbnail(String path) {

        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /**
     * Called by EffectAdapter on a tap. It first slides out any panel that belongs to a different
     * effect, then either restores the plain thumbnail for position 0 or runs the preview for the
     * new position.
     */
    @Override
    public void onEffectSelected(int position) {

        // Each check pairs a panel with its own position, so tapping the same adjustable effect
        // again leaves its panel open.
        if(position != 2 && vignettePanel.getVisibility() == View.VISIBLE){

            hidePanel(vignettePanel);
        }

        if(position != 7 && cannyPanel.getVisibility() == View.VISIBLE){

            hidePanel(cannyPanel);
        }

        if(position != 10 && blurPanel.getVisibility() == View.VISIBLE){

            hidePanel(blurPanel);
        }

        if(position != 14 && framePanel.getVisibility() == View.VISIBLE){

            hidePanel(framePanel);
        }

        if(position != 20 && noisePanel.getVisibility() == View.VISIBLE){

            hidePanel(noisePanel);
        }

        if(position == 0){

            // Position 0 needs no command; the unprocessed thumbnail is shown directly.
            previewImage.setImageBitmap(createThumbnail(videoInfo.getPath()));

        }else {

            applyEffectPreview(position);

        }

    }

    // applying the selected effect to the video thumbnail as a preview
    private void applyEffectPreview(int position){

        // Each branch saves a new thumbnail and runs the matching effect key. When
        // saveBitmapToFile returns null the command is skipped and previewImage is not touched.
        if(position == 1){

            File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_1"));

            if(previewFile != null){
                applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_1"));
            }

        } else if(position == 2){

            // An adjustable effect is previewed only when its panel is not already visible. A
            // second tap on the same effect while the panel is open does nothing, so the user's
            // seek-bar values are not reset.
            if(vignettePanel.getVisibility() != View.VISIBLE) {

                // showPanel runs before the command is built because it resets the seek bars to
                // their defaults, and applyEffectToVideo reads those bars; the first preview
                // therefore uses the default strength.
                showPanel(vignettePanel,AppController.getEffectName("t_2"));

                File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_2"));

                if(previewFile != null){
                    applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_2"));
                }

            }

        }  else if(position == 3){

            File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_3"));

            if(previewFile != null){
                applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_3"));
            }

        } else if(position == 4){

            File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_4"));

            if(previewFile != null){
                applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_4"));
            }

        } else if(position == 5){

            File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_5"));

            if(previewFile != null){
                applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_5"));
            }

        } else if(position == 6){

            File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_6"));

            if(previewFile != null){
                applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_6"));
            }

        } else if(position == 7){

            if(cannyPanel.getVisibility() != View.VISIBLE) {

                showPanel(cannyPanel,AppController.getEffectName("t_7"));

                File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_7"));

                if(previewFile != null){
                    applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_7"));
                }

            }

        } else if(position == 8){

            File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_8"));

            if(previewFile != null){
                applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_8"));
            }

        } else if(position == 9){

            File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_9"));

            if(previewFile != null){
                applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_9"));
            }

        } else if(position == 10){

            if(blurPanel.getVisibility() != View.VISIBLE) {

                showPanel(blurPanel,AppController.getEffectName("t_10"));

                File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_10"));

                if(previewFile != null){
                    applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_10"));
                }

            }

        } else if(position == 11){

            File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_11"));

            if(previewFile != null){
                applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_11"));
            }

        } else if(position == 12){

            File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_12"));

            if(previewFile != null){
                applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_12"));
            }

        } else if(position == 13){

            File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_13"));

            if(previewFile != null){
                applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_13"));
            }

        } else if(position == 14){

            if(framePanel.getVisibility() != View.VISIBLE) {

                showPanel(framePanel,AppController.getEffectName("t_14"));

                File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_14"));

                if(previewFile != null){
                    applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_14"));
                }


            }

        } else if(position == 15){

            File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_15"));

            if(previewFile != null){
                applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_15"));
            }

        } else if(position == 16){

            File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_16"));

            if(previewFile != null){
                applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_16"));
            }

        } else if(position == 17){

            File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_17"));

            if(previewFile != null){
                applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_17"));
            }

        } else if(position == 18){

            File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_18"));

            if(previewFile != null){
                applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_18"));
            }

        } else if(position == 19){

            File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_19"));

            if(previewFile != null){
                applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_19"));
            }

        } else if(position == 20){

            if(noisePanel.getVisibility() != View.VISIBLE) {

                showPanel(noisePanel,AppController.getEffectName("t_20"));

                File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_20"));

                if(previewFile != null){
                    applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_20"));
                }

                }

         } else if(position == 21){

            File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_21"));

            if(previewFile != null){
                applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_21"));
            }

        } else if(position == 22){

            File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_22"));

            if(previewFile != null){
                applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_22"));
            }

        } else if(position == 23){

            File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_23"));

            if(previewFile != null){
                applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_23"));
            }

        } else if(position == 24){

            File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_24"));

            if(previewFile != null){
                applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_24"));
            }

        } else if(position == 25){

            File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_25"));

            if(previewFile != null){
                applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_25"));
            }

        } else if(position == 26){

            File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_26"));

            if(previewFile != null){
                applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_26"));
            }

        } else if(position == 27){

            File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_27"));

            if(previewFile != null){
                applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_27"));
            }

        } else if(position == 28){

            File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_28"));

            if(previewFile != null){
                applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_28"));
            }

        } else if(position == 29){

            File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_29"));

            if(previewFile != null){
                applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_29"));
            }

        } else if(position == 30){

            File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_30"));

            if(previewFile != null){
                applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_30"));
            }

        } else if(position == 31){

            // Position 31 maps to "t_last", the underwater branch in applyEffectToVideo.
            File previewFile = saveBitmapToFile(createThumbnail(videoInfo.getPath()), AppController.getEffectName("t_last"));

            if(previewFile != null){
                applyEffectToVideo(previewFile.getAbsolutePath(),AppController.getEffectName("t_last"));
            }

        }


    }

    /**
     * Slides a settings panel in from the right over 700 ms and resets that effect's seek bars to
     * their starting values. The effect is found by comparing effectName with
     * AppController.getEffectName results.
     */
    private void showPanel(LinearLayout layout,String effectName){
        // Starts offset by the full width of bottomLayout and ends at the panel's laid-out
        // position.
        TranslateAnimation showPanelAnimation = new TranslateAnimation(bottomLayout.getWidth(), 0, 0, 0);
        showPanelAnimation.setDuration(700);
        layout.startAnimation(showPanelAnimation);
        // Made visible right after the animation is started, so the slide is drawn.
        layout.setVisibility(View.VISIBLE);

        // setProgress from code does not trigger onStopTrackingTouch, so these resets never start
        // a preview on their own; the caller runs one afterwards.
        if(effectName.equals(AppController.getEffectName("t_2"))){

            vignetteSeekBar.setProgress(25);

        } else if(effectName.equals(AppController.getEffectName("t_7"))){

            // With 2 and 10 the preview filter comes out as edgedetect=low=0.01:high=0.08, since
            // 2/255 ≈ 0.0078 and 10/255/0.5 ≈ 0.0784, each printed to two decimals.
            cannySeekBar1.setProgress(2);

            cannySeekBar2.setProgress(10);

        } else if(effectName.equals(AppController.getEffectName("t_10"))){

            // Blur starts at 1, the smallest amount that passes the forward arrow's zero check.
            blurSeekBar.setProgress(1);

        } else if(effectName.equals(AppController.getEffectName("t_20"))){

            // Noise starts at 80; frame width starts at 5, which draws a 2-pixel border in the
            // preview.
            noiseSeekBar.setProgress(80);

        } else if(effectName.equals(AppController.getEffectName("t_14"))){

            frameSeekBar.setProgress(5);

        }

    }

    /**
     * Slides the panel out to the right over 700 ms. Visibility is not changed in this method;
     * that is left to HideLayoutAnimationListener, which receives this activity and the panel, and
     * the getVisibility checks elsewhere depend on it.
     */
    private void hidePanel(LinearLayout layout){
        TranslateAnimation hidePanelAnimation = new TranslateAnimation(0, bottomLayout.getWidth(), 0, 0);
        hidePanelAnimation.setDuration(700);
        layout.startAnimation(hidePanelAnimation);
        hidePanelAnimation.setAnimationListener(new HideLayoutAnimationListener(this, layout));
    }

    /**
     * Writes bitmap as a JPEG at quality 90 to name + ".jpg" in AppUtils.outputDirectory and
     * returns that file. It returns null when anything in the write throws.
     */
    private File saveBitmapToFile(Bitmap bitmap,String name){

        File imageFile = null;

        File videoConvertDirectory=new File(AppUtils.outputDirectory);

        if(!videoConvertDirectory.exists()) {

            // The result of mkdirs is not checked. If the directory cannot be made, opening the
            // stream below throws and the method returns null.
            videoConvertDirectory.mkdirs();

        }

        imageFile = new File(videoConvertDirectory,name +".jpg");

        // Any earlier preview source with the same name is removed first, so the file holds only
        // this thumbnail.
        if (imageFile.exists()){
            imageFile.delete();
        }

        // try-with-resources closes the stream whether the write succeeds or throws.
        try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {

            // A null bitmap, which createThumbnail returns for an unreadable video, throws here
            // and is caught below.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            outputStream.flush();

        } catch (Exception e) {
            e.printStackTrace();

            // Callers test for null and skip the effect command.
            imageFile = null;
        }

        return imageFile;

    }

    // building and running the effect command for the given thumbnail image
    private void applyEffectToVideo(String imagePath,String taskName){

        // Starts as an empty array and is replaced by whichever branch of the second chain matches
        // taskName.
        String command[] = new String[]{};

        // Created again here because this method can run without saveBitmapToFile having made the
        // directory in the same call path.
        File videoConvertDirectory=new File(AppUtils.outputDirectory);
        if(!videoConvertDirectory.exists()) {

            videoConvertDirectory.mkdirs();

        }

        // The first chain only picks the output file name per effect; the second, with the same
        // keys, builds the command. Both compare taskName with equals and take the first match, so
        // each key must map to a distinct name.
        String effectImageName = "";

        if(taskName.equals(AppController.getEffectName("t_1"))){
            effectImageName = "applied_sepia_effect";
        }else if(taskName.equals(AppController.getEffectName("t_5"))){

            effectImageName = "applied_vintage_effect";

        } else if(taskName.equals(AppController.getEffectName("t_18"))){

            effectImageName = "applied_paint_effect";

        } else if(taskName.equals(AppController.getEffectName("t_8"))){

            effectImageName = "applied_pinky_effect";

        } else if(taskName.equals(AppController.getEffectName("t_23"))){

            effectImageName = "applied_purple_effect";

        } else if(taskName.equals(AppController.getEffectName("t_17"))){

            effectImageName = "applied_raging_mist_effect";

        } else if(taskName.equals(AppController.getEffectName("t_15"))){

            effectImageName = "applied_rainy_effect";

        } else if(taskName.equals(AppController.getEffectName("t_6"))){

            effectImageName = "applied_sharpen_effect";

        } else if(taskName.equals(AppController.getEffectName("t_24"))){

            effectImageName = "applied_shiny_effect";

        } else if(taskName.equals(AppController.getEffectName("t_13"))){

            effectImageName = "applied_sky_effect";

        } else if(taskName.equals(AppController.getEffectName("t_30"))){

            effectImageName = "applied_soft_effect";

        }else if(taskName.equals(AppController.getEffectName("t_11"))){

            effectImageName = "applied_swapuv_effect";

        } else if(taskName.equals(AppController.getEffectName("t_12"))){

            effectImageName = "applied_thermo_effect";

        } else if(taskName.equals(AppController.getEffectName("t_last"))){

            effectImageName = "applied_underwater_effect";

        } else if(taskName.equals(AppController.getEffectName("t_21"))){

            effectImageName = "applied_warm_effect";

        } else if(taskName.equals(AppController.getEffectName("t_22"))){

            effectImageName = "applied_blueish_effect";

        } else if(taskName.equals(AppController.getEffectName("t_25"))){

            effectImageName = "applied_cofee_effect";

        }else if(taskName.equals(AppController.getEffectName("t_27"))){

            effectImageName = "applied_cold_effect";

        } else if(taskName.equals(AppController.getEffectName("t_28"))){

            effectImageName = "applied_diamond_effect";

        } else if(taskName.equals(AppController.getEffectName("t_26"))){

            effectImageName = "applied_fall_effect";

        } else if(taskName.equals(AppController.getEffectName("t_16"))){

            effectImageName = "applied_foggy_effect";

        } else if(taskName.equals(AppController.getEffectName("t_9"))){

            effectImageName = "applied_gold_effect";

        }else if(taskName.equals(AppController.getEffectName("t_gray"))){

            effectImageName = "applied_gray_effect";

        } else if(taskName.equals(AppController.getEffectName("t_29"))){

            effectImageName = "applied_grenery_effect";

        } else if(taskName.equals(AppController.getEffectName("t_3"))){

            effectImageName = "applied_luma_effect";

        } else if(taskName.equals(AppController.getEffectName("t_19"))){

            effectImageName = "applied_blue_nature_effect";

        } else if(taskName.equals(AppController.getEffectName("t_4"))){

            effectImageName = "applied_negate_effect";

        }else if(taskName.equals(AppController.getEffectName("t_10"))){

            effectImageName = "applied_blur_effect";

        } else if(taskName.equals(AppController.getEffectName("t_7"))){

            effectImageName = "applied_canny_effect";

        } else if(taskName.equals(AppController.getEffectName("t_2"))){

            effectImageName = "applied_vignette_effect";

        } else if(taskName.equals(AppController.getEffectName("t_20"))){

            effectImageName = "applied_noise_effect";

        }else if(taskName.equals(AppController.getEffectName("t_14"))){

            effectImageName = "applied_frame_effect";

        }

        // The result lives next to the source thumbnail under a fixed name per effect, so each new
        // preview of the same effect overwrites the last one.
        File effectImage = new File(videoConvertDirectory, effectImageName + ".jpg");

        // The old result is deleted before the command runs, so a file found at this path
        // afterwards came from this run.
        if (effectImage.exists()){
            effectImage.delete();
        }

        if(taskName.equals(AppController.getEffectName("t_1"))){

            command = FilterCommands.sepia(imagePath,effectImage.getAbsolutePath());

        } else if(taskName.equals(AppController.getEffectName("t_5"))){

            command = EffectCommands.vintage(imagePath,effectImage.getAbsolutePath());

        } else if(taskName.equals(AppController.getEffectName("t_18"))){

            command = EffectCommands.paint(imagePath,effectImage.getAbsolutePath());

        } else if(taskName.equals(AppController.getEffectName("t_8"))){

            command = ColorCommands.pinky(imagePath,effectImage.getAbsolutePath());

        } else if(taskName.equals(AppController.getEffectName("t_23"))){

            command = FilterCommands.purple(imagePath,effectImage.getAbsolutePath());

        } else if(taskName.equals(AppController.getEffectName("t_17"))){

            command = EffectCommands.ragingMist(imagePath,effectImage.getAbsolutePath());

        } else if(taskName.equals(AppController.getEffectName("t_15"))){

            command = FilterCommands.rainy(imagePath,effectImage.getAbsolutePath());

        } else if(taskName.equals(AppController.getEffectName("t_6"))){

            command = EffectCommands.sharpen(imagePath,effectImage.getAbsolutePath());

        } else if(taskName.equals(AppController.getEffectName("t_24"))){

            command = ColorCommands.shiny(imagePath,effectImage.getAbsolutePath());

        } else if(taskName.equals(AppController.getEffectName("t_13"))){

            command = FilterCommands.sky(imagePath,effectImage.getAbsolutePath());

        } else if(taskName.equals(AppController.getEffectName("t_30"))){

            command = ColorCommands.soft(imagePath,effectImage.getAbsolutePath());

        }else if(taskName.equals(AppController.getEffectName("t_11"))){

            command = EffectCommands.swapUv(imagePath,effectImage.getAbsolutePath());

        } else if(taskName.equals(AppController.getEffectName("t_12"))){

            command = ColorCommands.thermo(imagePath,effectImage.getAbsolutePath());

        } else if(taskName.equals(AppController.getEffectName("t_last"))){

            command = FilterCommands.underwater(imagePath,effectImage.getAbsolutePath());

        } else if(taskName.equals(AppController.getEffectName("t_21"))){

            command = EffectCommands.warm(imagePath,effectImage.getAbsolutePath());

        } else if(taskName.equals(AppController.getEffectName("t_22"))){

            command = FilterCommands.blueish(imagePath,effectImage.getAbsolutePath());

        } else if(taskName.equals(AppController.getEffectName("t_25"))){

            command = ColorCommands.coffee(imagePath,effectImage.getAbsolutePath());

        }else if(taskName.equals(AppController.getEffectName("t_27"))){

            command = EffectCommands.cold(imagePath,effectImage.getAbsolutePath());

        } else if(taskName.equals(AppController.getEffectName("t_28"))){

            command = ColorCommands.diamond(imagePath,effectImage.getAbsolutePath());

        } else if(taskName.equals(AppController.getEffectName("t_26"))){

            command = FilterCommands.fall(imagePath,effectImage.getAbsolutePath());

        } else if(taskName.equals(AppController.getEffectName("t_16"))){

            command = EffectCommands.foggy(imagePath,effectImage.getAbsolutePath());

        } else if(taskName.equals(AppController.getEffectName("t_9"))){

            command = ColorCommands.gold(imagePath,effectImage.getAbsolutePath());

        }else if(taskName.equals(AppController.getEffectName("t_gray"))){

            command = EffectCommands.gray(imagePath,effectImage.getAbsolutePath());

        } else if(taskName.equals(AppController.getEffectName("t_29"))){

            command = FilterCommands.greenery(imagePath,effectImage.getAbsolutePath());

        } else if(taskName.equals(AppController.getEffectName("t_3"))){

            command = ColorCommands.luma(imagePath,effectImage.getAbsolutePath());

        } else if(taskName.equals(AppController.getEffectName("t_19"))){

            command = FilterCommands.blueNature(imagePath,effectImage.getAbsolutePath());

        } else if(taskName.equals(AppController.getEffectName("t_4"))){

            command = EffectCommands.negate(imagePath,effectImage.getAbsolutePath());

        }else if(taskName.equals(AppController.getEffectName("t_10"))){

            // The blur amount is the raw seek-bar progress, stored in the shared effectAmount
            // field.
            effectAmount = blurSeekBar.getProgress();

            command = ColorCommands.blur(imagePath, effectImage.getAbsolutePath(),effectAmount);

        } else if(taskName.equals(AppController.getEffectName("t_7"))){

            effectAmount = cannySeekBar1.getProgress();

            cannyHighAmount = cannySeekBar2.getProgress();

            // The low threshold is progress/255; for example, 51 gives 0.20.
            float min_val = (float)effectAmount / 255;

            // The high threshold is progress/255 doubled by dividing by 0.5; for example, 10 gives
            // about 0.078, printed as 0.08.
            float max_val = ((float)cannyHighAmount / 255)/0.5f;

            // Locale.US keeps the decimal separator a dot on devices whose locale uses a comma,
            // which the filter string needs.
            String cannyFilter = String.format(Locale.US, "edgedetect=low=%.2f:high=%.2f", min_val, max_val);

            command = FilterCommands.edgeDetect(imagePath,cannyFilter ,effectImage.getAbsolutePath());

        } else if(taskName.equals(AppController.getEffectName("t_2"))){

            vignetteAmount = vignetteSeekBar.getProgress();

            // The angle grows linearly with progress: the default 25 gives 25 × 0.0157079… × 4 ≈
            // 1.5708, printed as 1.57.
            double angleVal = vignetteAmount * 0.01570796326794897 * 4.0;

            // Locale.US for the same reason as in the canny branch: the angle must print with a
            // dot.
            String vignetteFilter=String.format(Locale.US, "vignette=angle=%.2f",angleVal);

            command = EffectCommands.vignette(imagePath,vignetteFilter,effectImage.getAbsolutePath());

        } else if(taskName.equals(AppController.getEffectName("t_20"))){

            // The noise amount is the raw seek-bar progress and goes to ColorCommands.noise as an
            // int.
            noiseAmount = noiseSeekBar.getProgress();

            command = ColorCommands.noise(imagePath,noiseAmount,effectImage.getAbsolutePath());

        } else if(taskName.equals(AppController.getEffectName("t_14"))){

            frameAmount = frameSeekBar.getProgress();

            // The border thickness is half the progress, truncated by the int cast in the format
            // call below. The default 5 gives 2.5 and then t=2, and a progress of 1 gives t=0.
            float boxValue = (float) (frameAmount * 0.5);

            int frameHash = 0;

            // 0 means no color has come back from the chooser (or it returned 0), so the theme's
            // colorPrimary is used instead.
            if(frameColor == 0){

                // The mask drops the alpha byte, so %06X prints exactly the six RGB hex digits.
                frameHash = getResources().getColor(R.color.colorPrimary) & 0xffffff ;

            } else {

                // The same mask is applied to a chosen color, so any transparency in it is ignored
                // and only RGB reaches the command.
                frameHash = frameColor & 0xffffff ;

            }


            // For frameColor 0xFF00FF00 and progress 5 this yields
            // drawbox=x=0:y=0:w=iw:h=ih:color=#00FF00:t=2, a box the size of the whole image with
            // a 2-pixel edge.
            String effectString = String.format(Locale.US, "drawbox=x=0:y=0:w=iw:h=ih:color=#%06X:t=%d",frameHash, (int)boxValue);

            command = FilterCommands.drawBox(imagePath,effectString,effectImage.getAbsolutePath());

        }

        // Every branch, including the adjustable effects, ends here, so each preview request hands
        // exactly one command to effectEngine.
        runFilterCommands(command,effectImage.getAbsolutePath());

    }

}
