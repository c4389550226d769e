/*
 * Shows an image in a crop view and saves the chosen part as a private JPEG. onCreate reads the
 * extras "url", "position", "option" and "filePath", then picks a source by option: 1 fetches url
 * through Fresco's pipeline, 2 decodes filePath as a plain file path, and any other value parses
 * filePath as a URI. Each branch puts the bitmap it gets into the crop view with a rectangular
 * shape and a 400x400 minimum result. Tapping the finish icon writes the crop to
 * profile_image_<position>.jpg and returns that name and position to the caller.
 */
package com.welvovan.fortuapp.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.framework.BaseActivity;
import com.welvovan.fortuapp.utils.LogM;
import com.welvovan.fortuapp.utils.Utils;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class PhotoCropActivity extends BaseActivity{
  @Bind(R.id.cropImageView)   CropImageView imageView;
  @Bind(R.id.toolbar)         Toolbar toolbar;
  @Bind(R.id.ivDone)          ImageView ivDone;
  @Bind(R.id.tvToolbarTitle)  TextView tvTitle;
  /**
   * Used as a file path when option is 2 and as a URI string for other options except 1, where it
   * is only logged.
   */
  String filePath;

  /**
   * Names the output file and is echoed back in the result; defaults to 0.
   */
  int position = 0;
  /**
   * Defaults to 0, which falls through to the URI branch.
   */
  int option = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_photo_crop);
    // Binding must follow setContentView because views are looked up in the inflated layout; the
    // toolbar, ivDone and tvTitle calls below need these fields set.
    ButterKnife.bind(this);
    String url = getIntent().getStringExtra("url");
    position = getIntent().getIntExtra("position",0);
    option = getIntent().getIntExtra("option",0);
    filePath = getIntent().getStringExtra("filePath");
    LogM.i("filapth is::"+ filePath);
    setSupportActionBar(toolbar);
    // The done icon stays hidden; finishing goes through ivFinish instead.
    ivDone.setVisibility(View.GONE);
    tvTitle.setText(R.string.crop_image);
    if(option == 1){
      ImagePipeline imagePipeline = Fresco.getImagePipeline();
      // FULL_FETCH lets the pipeline go beyond its caches to the source if needed.
      ImageRequest imageRequest = ImageRequestBuilder
          .newBuilderWithSource(Uri.parse(url))
          .setRequestPriority(Priority.HIGH)
          .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH).build();
      DataSource<CloseableReference<CloseableImage>> dataSource
          = imagePipeline.fetchDecodedImage(imageRequest,this);
      // The subscriber closes the data source once its final result or failure has come, on the
      // UI thread; finally closes it only when that has already happened while subscribing.
      try {
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
          @Override
          public void onNewResultImpl(@Nullable Bitmap bitmap) {
            // A null result leaves the crop view empty.
            if (bitmap != null) {
              LogM.i("Download finished::" + bitmap.getHeight() + "::" + bitmap.getWidth());
              imageView.setImageBitmap(bitmap);
              imageView.setCropShape(CropImageView.CropShape.RECTANGLE);
              imageView.setMinCropResultSize(400,400);
            }
          }

          // Failure is ignored: no message is shown and the view stays empty.
          @Override
          public void onFailureImpl(DataSource dataSource) {
          }
        },
        UiThreadImmediateExecutorService.getInstance());
      } finally {
        if (dataSource != null && dataSource.isFinished()) {
          dataSource.close();
        }
      }
    }else if(option == 2){
      // Uri.fromFile builds a file URI from a plain path; a null filePath makes new File throw
      // here.
      Bitmap bitmap = Utils.getScaledBitmapFromUri(this, Uri.fromFile(new File(filePath)),1000000);
      if(bitmap != null) {
        // Rotation is read from the same source URI and applied to the already scaled bitmap.
        bitmap = Utils.imageWithCorrectRotation(this, Uri.fromFile(new File(filePath)), bitmap);
        imageView.setImageBitmap(bitmap);
        imageView.setCropShape(CropImageView.CropShape.RECTANGLE);
        imageView.setMinCropResultSize(400, 400);
      }
    }else{
      // filePath must already be a full URI string here, for example a content URI.
      Bitmap bitmap = Utils.getScaledBitmapFromUri(this, Uri.parse(filePath),1000000);
      if(bitmap != null) {
        bitmap = Utils.imageWithCorrectRotation(this, Uri.parse(filePath), bitmap);
        imageView.setImageBitmap(bitmap);
        imageView.setCropShape(CropImageView.CropShape.RECTANGLE);
        imageView.setMinCropResultSize(400, 400);
      }
    }
  }

  @Override
  public void onCameraPermissionGranted() {
    super.onCameraPermissionGranted();
    LogM.i("camera permission granted");
  }

  @OnClick(R.id.ivFinish)
  void onCropFinish() {
    try {
      // The crop is taken twice just for this log and once more for saving at 163; any exception
      // goes to the catch below.
      LogM.i("crop image finished::"+ imageView.getCroppedImage().getHeight()+ "::"+
          imageView.getCroppedImage().getWidth());
      // An existing file for the same position is overwritten.
      final FileOutputStream fOut = openFileOutput("profile_image_" + position + ".jpg", MODE_PRIVATE);
      final Bitmap bitmap = imageView.getCroppedImage();
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      // Quality 100 is compressed into memory first, then written to the file in one write.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
      byte[] bitmapdata = bos.toByteArray();
      fOut.write(bitmapdata);
      fOut.flush();
      fOut.close();
      Intent returnIntent = new Intent();
      // Only the name is returned; it is relative to the app's private files directory where
      // openFileOutput created it.
      returnIntent.putExtra("filePath","profile_image_" + position + ".jpg");
      returnIntent.putExtra("position", position);
      setResult(Activity.RESULT_OK,returnIntent);
      finish();
    } catch (Exception e) {
      Utils.showToast(this, getString(R.string.crop_failed));
    }
  }
}
