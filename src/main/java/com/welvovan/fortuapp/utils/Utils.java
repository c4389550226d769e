package com.welvovan.fortuapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.format.DateUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static helpers: toasts and sizes, the server's date formats, and the pictures taken, picked,
 * scaled and saved for upload.
 *
 * Server times: a date of birth is "/Date(epoch ms)/" (ISO "yyyy-MM-dd'T'HH:mm:ss" is read too),
 * event and notification times are "yyyy-MM-dd'T'HH:mm:ss" in UTC. Times are shown in the
 * device's time zone.
 */
public class Utils {
    /**
     * Path of the last file made by {@link #createImageFile()} (the camera writes into it).
     */
    public static String mCurrentPhotoPath;
    public static String boundary = "----FortuBoundary";

    private static final String SERVER_TIME = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String SHOWN_TIME = "hh:mm a";
    private static final String SHOWN_DATE = "dd MMM yyyy";

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * For example, 16 dp at density 2.75 is 44.0 px. Callers round or cut the result themselves.
     */
    public static float pxFromDp(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Age in whole years of a date of birth, as text.
     */
    public static String getAge(String dob) {
        Calendar birth = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // "/Date(" is 6 characters, so "/Date(1000)/" yields 1000 ms. Anything other than digits
        // before ')' makes parseLong throw. An ISO time that does not parse counts as 0 ms, the
        // epoch.
        birth.setTimeInMillis(dob.startsWith("/Date(")
                ? Long.parseLong(dob.substring(6, dob.indexOf(')'))) : parseUtc(dob, SERVER_TIME));
        Calendar today = Calendar.getInstance();
        // The birthday's month and day are read in UTC, and today's in the device's zone. Someone
        // born in June is 29 in May of their thirtieth year and 30 from their June birthday on.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // birthday not reached yet this year
        if (birth.get(Calendar.MONTH) > today.get(Calendar.MONTH) || (birth.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                && birth.get(Calendar.DATE) > today.get(Calendar.DATE))) {
            age--;
        }
        return String.valueOf(age);
    }

    /**
     * The signed-in user's age; the profile keeps the same "/Date(ms)/" form.
     */
    public static String getAgeInProfile(String dob) {
        return getAge(dob);
    }

    /**
     * An event time as date and time, e.g. "12 Dec 2026, 07:30 PM".
     */
    public static String formatEventDate(String time) {
        return format(getEventTimeInMillis(time), SHOWN_DATE + ", " + SHOWN_TIME);
    }

    public static long getEventTimeInMillis(String time) {
        return parseUtc(time, SERVER_TIME);
    }

    /**
     * The day label of a notification time: "Today", "Yesterday" or a date like "12 Dec 2026".
     */
    public static String formatNotificationSection(String time) {
        // Days are compared as calendar dates in the device's zone, formatted the same way on both
        // sides.
        String day = format(parseUtc(time, SERVER_TIME), SHOWN_DATE);
        long now = System.currentTimeMillis();
        if (day.equals(format(now, SHOWN_DATE))) {
            return "Today";
        }
        // Yesterday is the date 24 hours before now.
        if (day.equals(format(now - DateUtils.DAY_IN_MILLIS, SHOWN_DATE))) {
            return "Yesterday";
        }
        return day;
    }

    /**
     * The clock time of a chat message. The adapters pass the server time cut before its
     * fraction.
     */
    public static String formatChatMessageTime(String time) {
        return format(parseUtc(time, SERVER_TIME), SHOWN_TIME);
    }

    /**
     * The clock time of a message sent from this device, given as epoch milliseconds.
     */
    public static String formatChatMessageTimeStamp(String millis) {
        // A value that is not a number makes this throw NumberFormatException.
        return format(Long.parseLong(millis), SHOWN_TIME);
    }

    /**
     * Parses the start of a UTC time with the pattern; 0 when it does not parse.
     */
    private static long parseUtc(String time, String pattern) {
        // A new formatter on every call, because SimpleDateFormat must not be shared between
        // threads. Locale.US keeps the digits ASCII whatever the device's language is.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // Only the start of the string has to match, so trailing text such as a fraction or
            // zone is ignored.
            return format.parse(time).getTime();
        } catch (ParseException e) {
            LogM.i("unparsable time::" + time);
            return 0;
        }
    }

    private static String format(long millis, String pattern) {
        // Uses the device's locale for month names and AM/PM, and the device's time zone for the
        // clock.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            // Only the exception says whether the package exists. The returned info is not used.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void hideKeypad(Activity activity) {
        View view = activity.getCurrentFocus();
        // When nothing has focus there is no window token to hide from, so nothing happens.
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * A new JPEG file in the public Pictures folder; its path goes to {@link #mCurrentPhotoPath}.
     */
    public static File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // The public Pictures folder, named through the external storage root that the
        // FileProvider's external-path resolves against.
        File storageDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        // The result is not checked. If the folder cannot be made, createTempFile throws an
        // IOException.
        storageDir.mkdirs();
        // createTempFile adds its own digits to the name, so two files made in the same second do
        // not clash.
        File image = File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Starts the camera from the fragment; the picture is written to a new file (see
     * {@link #createImageFile()}), shared through the app's FileProvider.
     */
    public static void openCameraFragment(Activity activity, Fragment fragment, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // The authority has to match a provider declared for this app, and the file has to lie
            // under one of its paths, or getUriForFile throws.
            Uri outputUri = FileProvider.getUriForFile(activity, "cloudster.fortu.provider", createImageFile());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            // Lets the camera app write the picture into our file through the content URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            fragment.startActivityForResult(intent, requestCode);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the gallery picker from the fragment; the picked image comes back as the result's data.
     */
    public static void openGalleryMultiFragment(Activity activity, Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Decodes the image, sampled down by powers of two until it has at most maxPixels pixels;
     * null when it cannot be read.
     */
    public static Bitmap getScaledBitmapFromUri(Context context, Uri uri, int maxPixels) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the width and height, without allocating pixels.
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // The long products keep large images from overflowing int. For a 4000x3000 image and
            // maxPixels 1,000,000, the sample goes 1, 2, 4, and 4 decodes to 1000x750 = 750,000
            // px. An image whose size cannot be read decodes at full size.
            while ((long) options.outWidth * options.outHeight > (long) maxPixels * options.inSampleSize * options.inSampleSize) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Turns the bitmap upright as the image's EXIF orientation says (read from the uri where
     * the platform reads EXIF from a stream, Android 7 and later).
     */
    public static Bitmap imageWithCorrectRotation(Context context, Uri uri, Bitmap bitmap) {
        // ExifInterface(InputStream) exists only from Android 7, so older devices get the bitmap
        // unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return bitmap;
        }
        int degrees;
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            in.close();
            // Only plain rotations are handled. Flipped orientations count as 0 and are returned
            // unchanged.
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException e) {
            e.printStackTrace();
            return bitmap;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Returns a new bitmap, with filtering to smooth the result. The input bitmap is left as
        // it is.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Saves the bitmap as a JPEG in a new file (see {@link #createImageFile()}) and returns its
     * path; null when it cannot be written.
     */
    public static String saveBitmapToFile(Bitmap bitmap) {
        try {
            // Because this goes through createImageFile, it also replaces mCurrentPhotoPath with
            // the saved file's path.
            File file = createImageFile();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // Base64.DEFAULT breaks lines every 76 characters, so the text contains newlines.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }
}
