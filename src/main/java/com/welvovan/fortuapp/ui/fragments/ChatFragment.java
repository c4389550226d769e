/*
 * Runs a one-to-one chat screen: it loads the conversation page by page into a reversed list,
 * sends text and image messages, and reloads when a chat broadcast arrives. Loading state lives in
 * shared fields (pageNo, prevPageNo, isLoading, isClear, isAllDataDownloaded, lastRequest). Before
 * each getChatList call, every caller sets isLoading and saves prevPageNo; for a reload it also
 * sets pageNo to 0, clears isAllDataDownloaded and sets isClear. The success handler empties the
 * list when isClear is set, appends the page and advances pageNo, while the failure handler puts
 * pageNo back. An image goes out in three steps: a local placeholder row, a send call that returns
 * a message id, then UploadImageTask posting the file to a URL ending in that id and reloading on
 * success.
 */
package com.welvovan.fortuapp.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.interfaces.APIResponse;
import com.welvovan.fortuapp.interfaces.OnItemClickListener;
import com.welvovan.fortuapp.interfaces.RecyclerOnUpScrollListener;
import com.welvovan.fortuapp.models.ChatUsers;
import com.welvovan.fortuapp.models.requests.GetChatConversationRequest;
import com.welvovan.fortuapp.models.requests.GetProfileRequest;
import com.welvovan.fortuapp.models.requests.MarkMessageReadRequest;
import com.welvovan.fortuapp.models.requests.SendMessageRequest;
import com.welvovan.fortuapp.models.responses.GetChatUserListResponse;
import com.welvovan.fortuapp.models.responses.GetProfileResponse;
import com.welvovan.fortuapp.models.responses.SendMessageResponse;
import com.welvovan.fortuapp.services.NetworkCall;
import com.welvovan.fortuapp.ui.activities.ChatActivity;
import com.welvovan.fortuapp.ui.activities.FullScreenImageActivity;
import com.welvovan.fortuapp.ui.adapters.ChatMessageAdapter;
import com.welvovan.fortuapp.utils.InternetConnection;
import com.welvovan.fortuapp.utils.LogM;
import com.welvovan.fortuapp.utils.Utils;
import com.google.gson.Gson;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.mime.HttpMultipartMode;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;
import cz.msebera.android.httpclient.entity.mime.content.FileBody;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

public class ChatFragment extends BaseFragment {

    /**
     * Rows shown by the adapter, with index 0 as the newest: local sends are inserted at 0 and the
     * newest message is read from index 0. Later pages are appended at the end, which the reversed
     * layout draws above.
     */
    ArrayList<ChatUsers> mDateList = new ArrayList<>();
    ChatMessageAdapter adapter;

    @Bind(R.id.rcView)
    RecyclerView rcUser;
    @Bind(R.id.etChat)
    EditText etChat;
    @Bind(R.id.rlSend)
    RelativeLayout rlSend;
    @Bind(R.id.rlDefaultChat)
    RelativeLayout rlDefaultChat;
    @Bind(R.id.ivUser)
    SimpleDraweeView ivUser;
    @Bind(R.id.tvUserName)
    TextView tvUserName;
    @Bind(R.id.tvDateName)
    TextView tvDateName;
    @Bind(R.id.pBar)
    ProgressBar pbar;
    @Bind(R.id.ivAttach)
    ImageView ivAttach;
    @Bind(R.id.commentLayout)
    RelativeLayout commentLayout;

    /**
     * Labels for the attach picker. Choosing item 0 opens the camera, and any other item opens the
     * gallery.
     */
    String[] imageOptions;

    ChatActivity mActivity;
    Bitmap imageBitmap;
    String imagePath;

    private byte[] multipartBody;
    private final String mimeType = "multipart/form-data; boundary=" + Utils.boundary;

    RecyclerOnUpScrollListener rcScrollListener;
    LinearLayoutManager mGridManager;

    int IMAGE_CHOOSE_OPTION =0;
    /**
     * Holds the page number from before a load, so a failed reload can put pageNo back instead of
     * leaving it at 0, and a failed later page keeps its own.
     */
    int prevPageNo = 0;
    /**
     * True while a conversation request is pending. onLoadMore starts no other request while it is
     * set.
     */
    boolean isLoading = false;
    /**
     * Set once the server reports no more data, or after any error or failure. It blocks
     * onLoadMore until a reload clears it.
     */
    boolean isAllDataDownloaded = false;
    /**
     * Tells the next successful reply to empty the list before appending, so a reload replaces
     * rows instead of duplicating them.
     */
    boolean isClear = false;
    /**
     * Page to request next. It only advances on a successful reply that carries a data object.
     */
    int pageNo = 0;
    /**
     * The last conversation request sent; a reply to an earlier one, overtaken by a reload, is
     * dropped, so two page-0 reloads at once do not append the page twice.
     */
    GetChatConversationRequest lastRequest;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_chat, container, false);
        // Must run before any @Bind field below is touched, since those fields are null until
        // bound.
        ButterKnife.bind(this, rootView);

        // The host must be a ChatActivity, which supplies the user id, name, event name, picture,
        // block flag and preferences.
        mActivity = (ChatActivity) getActivity();
        mGridManager = new LinearLayoutManager(mActivity);
        // Reverse layout draws position 0 at the bottom, next to the input, so scrolling up moves
        // toward later pages.
        mGridManager.setReverseLayout(true);
        rcUser.setLayoutManager(mGridManager);
        rcUser.setHasFixedSize(true);

        imageOptions = getResources().getStringArray(R.array.attach_media);
        tvUserName.setText(mActivity.name + " has confirmed you for");
        // An empty event name falls back to the text "your Date".
        tvDateName.setText(TextUtils.isEmpty(mActivity.eventName) ? "your Date" : mActivity.eventName);
        LogM.i("chat::"+mActivity.profilePic);
        // With no known picture, getUserProfile fetches it and later passes the URL to the
        // adapter.
        if (!TextUtils.isEmpty(mActivity.profilePic)) {
            ivUser.setImageURI(Uri.parse(mActivity.profilePic));
        } else {
            getUserProfile();
        }
        // A block flag from the activity disables attaching and sending up front. A
        // server-reported block does the same in getChatList.
        if (mActivity.isBlocked){
            ivAttach.setEnabled(false);
            rlSend.setEnabled(false);
        }
        adapter = new ChatMessageAdapter(mActivity, mDateList, mActivity.mPreferences.getUserId(), mActivity.profilePic, new OnItemClickListener() {
            @Override
            public void onItemClicked(int position, int type) {
            }

            @Override
            public void onViewClicked(int position, View v, int type) {
                // Only type 1 taps open the full-screen viewer, and only when the row's message
                // text is not empty; that text becomes the single entry of the photos list.
                if (type == 1) {
                    if (!TextUtils.isEmpty(mDateList.get(position).message)) {
                        Intent intent = new Intent(mActivity, FullScreenImageActivity.class);
                        ArrayList<String> list = new ArrayList<>();
                        list.add(mDateList.get(position).message);
                        intent.putStringArrayListExtra("photos", list);
                        intent.putExtra("index", position);
                        SimpleDraweeView imageView = (SimpleDraweeView) v;
                        ActivityOptionsCompat options = ActivityOptionsCompat
                                .makeSceneTransitionAnimation(
                                        mActivity,
                                        imageView,
                                        "photos");

                        // The scene transition bundle is passed only on API 16 and later; older
                        // versions start the viewer without it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            mActivity.startActivity(intent, options.toBundle());
                        } else
                            mActivity.startActivity(intent);
                    }
                }
            }
        });
        rcUser.setAdapter(adapter);
        // Initial reload: mark loading, save the old page, start from page 0, reopen paging and
        // ask for the list to be replaced, with the spinner shown.
        isLoading = true;
        prevPageNo = pageNo;
        pageNo = 0;
        isAllDataDownloaded = false;
        isClear = true;
        getChatList(true);
        rcScrollListener = new RecyclerOnUpScrollListener(mGridManager) {
            @Override
            public void onLoadMore() {
                // pageNo is not reset here, so the page after the last loaded one is fetched. For
                // example, after pages 0 and 1 have loaded, pageNo is 2.
                if (!isLoading && !isAllDataDownloaded && InternetConnection.isNetworkAvailable(mActivity)) {
                    isLoading = true;
                    prevPageNo = pageNo;
                    getChatList(true);
                }
            }

            @Override
            public void onScrollStateChanged(int direction, int newState) {

            }
        };
        rcUser.addOnScrollListener(rcScrollListener);
        return rootView;
    }

    /**
     * Requests page pageNo for the chat partner and folds the reply into mDateList. The caller
     * must set the loading fields first; isProgress only decides whether the spinner is shown, and
     * reloads triggered by sends, uploads and pushes pass false.
     */
    void getChatList(final boolean isProgress){

        if (isProgress){
            pbar.setVisibility(View.VISIBLE);
        }

        NetworkCall webService = NetworkCall.getInstance();
        final GetChatConversationRequest request =
                new GetChatConversationRequest(mActivity.mPreferences.getAccessToken(), mActivity.userId,
                        pageNo);
        // Replies are matched against this request by reference identity.
        lastRequest = request;
        webService.getChatConversation(mActivity, request, new APIResponse<GetChatUserListResponse>() {
            @Override
            public void onSuccess(GetChatUserListResponse data, boolean isSuccess) {
                // A stale reply returns without resetting isLoading, because the newer pending
                // request will reset it when its own reply arrives.
                if (request != lastRequest) {
                    return;
                }
                // View work runs only while the fragment is attached. The listener release and the
                // isLoading reset below run either way.
                if (isAdded()) {
                    pbar.setVisibility(View.GONE);
                    if (data.getErrorCode() == 0) {
                        if( isClear ){
                            mDateList.clear();
                            adapter.notifyDataSetChanged();
                        }

                        // After the first successful reply, isClear is off, so later pages append.
                        isClear = false;
                        if (data.data!=null){
                            // A server-reported block disables input, hides the comment bar and
                            // shows the popup that leaves the screen.
                            if (data.data.isBlocked){
                                ivAttach.setEnabled(false);
                                rlSend.setEnabled(false);
                                commentLayout.setVisibility(View.GONE);
                                blockedPopup();
                            }

                            if(data.data.data != null){
                                mDateList.addAll(data.data.data);
                                adapter.notifyDataSetChanged();
                                // pageNo is still 0 here for a first page: the list jumps to the
                                // newest row and that row's id is marked read, with a null
                                // callback so the result is ignored.
                                if (pageNo == 0) {
                                    rcUser.scrollToPosition(0);
                                    if(mDateList.size()>0) {
                                        String messageId = mDateList.get(0).messageId;
                                        NetworkCall webService = NetworkCall.getInstance();
                                        LogM.i("data.data.data s is:" + messageId);
                                        MarkMessageReadRequest request = new MarkMessageReadRequest(mActivity.mPreferences.getAccessToken(), messageId);
                                        webService.markMessageRead(mActivity, request, null);
                                    }
                                }
                            }

                            // For example, after page 0 succeeds pageNo becomes 1, so the next
                            // onLoadMore asks for page 1.
                            pageNo++;
                            // Paging ends when the list reaches totalCount or a page comes back
                            // missing or empty. For example, with a totalCount of 45 and 45 rows
                            // held, no more pages are requested.
                            if (mDateList.size() >= data.data.totalCount || data.data.data == null || data.data.data.size()==0) {
                                isAllDataDownloaded = true;
                            }
                        } else {
                            // A reply without a data object stops paging.
                            isAllDataDownloaded = true;
                        }


                    } else {
                        // A non-zero error code also stops paging, without touching the list.
                        isAllDataDownloaded = true;
                    }



                    // The empty-state view is shown only when no rows remain after the reply.
                    if (mDateList != null && mDateList.size() == 0) {
                        rlDefaultChat.setVisibility(View.VISIBLE);
                    } else {
                        rlDefaultChat.setVisibility(View.GONE);
                    }
                }
                // Runs even when detached, so the scroll listener and isLoading are never left in
                // the loading state after a current reply.
                rcScrollListener.setLoaded();
                isLoading = false;
            }

            @Override
            public void onFailure(String str, int errorCode) {
                // Same stale-reply check as onSuccess.
                if (request != lastRequest) {
                    return;
                }
                isLoading = false;
                rcScrollListener.setLoaded();
                // Restores the page saved before the call. A reload from page 2 that fails goes
                // back to pageNo 2 rather than 0; a failed load-more never changed pageNo, so it
                // keeps its value.
                pageNo = prevPageNo;
                // isClear is turned off so a later reply does not wipe the rows that were kept.
                // Paging also stops until the next reload.
                isClear = false;
                isAllDataDownloaded = true;
                if (isAdded()) {
                    pbar.setVisibility(View.GONE);
                    // An error code of -1 shows no toast.
                    if( errorCode != -1) {
                        Utils.showToast(mActivity, str);
                    }

                }
            }
        });
    }


    /**
     * Sends a text message. On success it reloads page 0 without a spinner, replacing the local
     * row onSendClick inserted with the server's list; on failure it only shows a toast, leaving
     * that row in place.
     */
    void sendMessage(String text){
        NetworkCall webService = NetworkCall.getInstance();
        SendMessageRequest request = new SendMessageRequest(mActivity.mPreferences.getAccessToken(),
                text, mActivity.userId);
        webService.sendChatMessage(mActivity, request, new APIResponse<SendMessageResponse>() {
            @Override
            public void onSuccess(SendMessageResponse data, boolean isSuccess) {
                if (isAdded()) {
                    if (data.getErrorCode() == 0) {
                        isLoading = true;
                        prevPageNo = pageNo;
                        pageNo = 0;
                        isAllDataDownloaded = false;
                        isClear = true;
                        getChatList(false);
                    }
                }
            }

            @Override
            public void onFailure(String str, int errorCode) {
                if (isAdded() && errorCode != -1) {
                    Utils.showToast(mActivity, str);
                }
            }
        });
    }

    /**
     * Inserts an uploading placeholder row holding the local file path, then sends a message
     * record. The message id from the reply is passed to uploadImage along with the file path.
     */
    void sendImageMessage(String text, final String filePath){
        NetworkCall webService = NetworkCall.getInstance();
        ChatUsers chatMessage = new ChatUsers();
        chatMessage.userId = mActivity.userId;
        chatMessage.senderUserId = mActivity.mPreferences.getUserId();
        chatMessage.messageType = "1";
        // The placeholder takes the input box's trimmed text, while the request uses the text
        // argument.
        chatMessage.message = etChat.getText().toString().trim();
        // The timestamp is the current time in milliseconds, stored as a string.
        chatMessage.messageDatetime = "" + System.currentTimeMillis();
        chatMessage.localURL = filePath;
        chatMessage.isUploading = true;
        // Inserting at 0 puts the placeholder at the bottom as the newest row.
        mDateList.add(0, chatMessage);
        rcUser.scrollToPosition(0);
        adapter.notifyDataSetChanged();
        etChat.setText("");
        SendMessageRequest request = new SendMessageRequest(mActivity.mPreferences.getAccessToken(),
                text, mActivity.userId);
        webService.sendChatImageMessage(mActivity, request, new APIResponse<SendMessageResponse>() {
            @Override
            public void onSuccess(SendMessageResponse data, boolean isSuccess) {
                if (isAdded()) {
                    if (data.getErrorCode() == 0) {
                        // data.data.message carries the id that ends the upload URL.
                        uploadImage(data.data.message, filePath);
                    }
                }
            }

            @Override
            public void onFailure(String str, int errorCode) {
                if (isAdded() && errorCode != -1) {
                    Utils.showToast(mActivity, str);
                }
            }
        });
    }

    /**
     * Starts the background upload of filePath for message msgId. With no network it shows a toast
     * and uploads nothing.
     */
    void uploadImage(String msgId, String filePath) {
        // Check connectivity of device.
        if (!InternetConnection.isNetworkAvailable(mActivity)) {
            Utils.showToast(mActivity, mActivity.getString(R.string.network_error));
            return;
        }
        // Only the path is wrapped here; the file is read in the background task.
        File file = new File(filePath);

        try {
            // The upload URL ends with the message id that the send call returned. The setting
            // fortu.base_url, when given, points it at another server.
            new UploadImageTask(file).execute(new String[]{System.getProperty("fortu.base_url", "https://dev.chatapp.example/v7/") + "FileUpload.svc/UploadImage/" + msgId});
        } catch (Exception e) {
        }
    }

    @OnClick(R.id.rlSend)
    void onSendClick(){
        // Whitespace-only input is ignored. Otherwise the trimmed text is sent, a local row is
        // added at index 0, and the box is cleared last, since the local row reads the text again.
        if (etChat.getText().toString().trim().length()>0) {
            rlDefaultChat.setVisibility(View.GONE);
            sendMessage(etChat.getText().toString().trim());
            ChatUsers chatMessage = new ChatUsers();
            chatMessage.userId = mActivity.userId;
            chatMessage.senderUserId = mActivity.mPreferences.getUserId();
            // Type "0" marks a text row, while image placeholders use "1".
            chatMessage.messageType = "0";
            chatMessage.message = etChat.getText().toString().trim();
            chatMessage.messageDatetime = "" + System.currentTimeMillis();
            mDateList.add(0, chatMessage);
            rcUser.scrollToPosition(0);
            adapter.notifyDataSetChanged();
            etChat.setText("");
        }
    }

    @OnClick(R.id.ivAttach)
    void onAttachClick(){
        // Attaching is handed to the host activity's storageTask.
        mActivity.storageTask();
    }
    /**
     * Shows the attach picker. Item 0 opens the camera with request code 1, and any other item
     * opens the gallery with code 2; onActivityResult checks for those same codes.
     */
    public void onCameraPermission(){
        new AlertDialog.Builder(mActivity)
                .setItems(imageOptions, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialogInterface, int item)
                    {
                        // Do something with the selection
                        if(item == 0){
                            Utils.openCameraFragment(mActivity, ChatFragment.this, 1);
                        } else {
                            Utils.openGalleryMultiFragment(mActivity, ChatFragment.this, 2);
                        }

                    }
                }).show();
    }

    /**
     * Both branches scale the picture, correct its rotation, save it to a file and send that file
     * as an image message. The gallery branch reads the returned URI, and the camera branch reads
     * Utils.mCurrentPhotoPath.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 2){
            if(data!=null && data.getData()!=null) {
                Bitmap bitmap = Utils.getScaledBitmapFromUri(mActivity, data.getData(), 1000 * 1000);
                if (bitmap != null) {
                    imageBitmap = Utils.imageWithCorrectRotation(mActivity, data.getData(), bitmap);
                    imagePath = Utils.saveBitmapToFile(imageBitmap);
                    sendImageMessage("", imagePath);
                    LogM.i("image path::"+imagePath);
                }
            }
        }
        else if(requestCode == 1) {
            // The camera result is read from the path Utils recorded, not from the intent.
            Uri imageUri = Uri.fromFile(new File(Utils.mCurrentPhotoPath));
            Bitmap bitmap = Utils.getScaledBitmapFromUri(mActivity, imageUri, 1000 * 1000);
            if (bitmap != null) {
                imageBitmap = Utils.imageWithCorrectRotation(mActivity, imageUri, bitmap);
                imagePath = Utils.saveBitmapToFile(imageBitmap);
                sendImageMessage("", imagePath);
                LogM.i("image path::"+imagePath);
            }
        }
    }

    /**
     * Posts one file as the multipart part "fileUpload" and returns the response body, or an empty
     * string on any error. onPostExecute then turns that string into a toast or a reload.
     */
    public class UploadImageTask extends AsyncTask<String, String, String> {

        File mFile;
        public UploadImageTask(File file) {
            mFile = file;
        }

        @Override
        protected String doInBackground(String... params) {

            HttpsURLConnection httpUrlConnection = null;
            StringBuilder response = null;
            String result = "";

            try {
                // The boundary string is derived from the current time in milliseconds.
                String boundary = "----" + String.valueOf(System.currentTimeMillis());
                MultipartEntityBuilder multipartEntity = MultipartEntityBuilder.create();
                multipartEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
                multipartEntity.setCharset(Charset.forName("UTF-8"));
                FileBody userFile = new FileBody(mFile);
                multipartEntity.addPart("fileUpload", userFile);
                HttpEntity entity = multipartEntity.build();

                URL url = new URL(params[0]);
                // The cast requires an https URL. Any other scheme throws, which the catch turns
                // into an empty result.
                httpUrlConnection = (HttpsURLConnection) url.openConnection();
                httpUrlConnection.setUseCaches(false);
                httpUrlConnection.setDoOutput(true);
                httpUrlConnection.setDoInput(true);
                httpUrlConnection.setRequestMethod("POST");
                httpUrlConnection.setRequestProperty("Accept-Charset", "UTF-8");
                httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");
                httpUrlConnection.setRequestProperty("Cache-Control", "no-cache");
                httpUrlConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                httpUrlConnection.setRequestProperty("Content-length", "" + entity.getContentLength());
                httpUrlConnection.setRequestProperty(entity.getContentType().getName(), entity.getContentType().getValue());
                OutputStream os = httpUrlConnection.getOutputStream();
                entity.writeTo(os);
                os.close();
                response = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
                int responseCode = httpUrlConnection.getResponseCode();
                // Any status other than 200 becomes an exception, so it also ends as an empty
                // result.
                if (responseCode != HttpURLConnection.HTTP_OK) {

                    throw new IOException("Server returned non-OK status: " + responseCode);
                }
                else {
                    BufferedReader responseReader = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
                    String line = null;

                    while ((line = responseReader.readLine()) != null) {
                        response.append(line);
                    }

                    responseReader.close();

                }
                result = response.toString();
            } catch (Exception e) {
                e.printStackTrace();
                // The empty string is what onPostExecute reads as a network error.
                result = "";
            } finally {
                // Disconnecting on every path, a failed one too, releases the connection and the
                // streams it gave out.
                if (httpUrlConnection != null) {
                    httpUrlConnection.disconnect();
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Views are touched only while the fragment is still attached.
            if (isAdded()) {
                pbar.setVisibility( View.GONE );
                if( result == null || result.length() == 0 ){
                    Utils.showToast(mActivity, getString(R.string.network_error));
                }
                else {
                    // parse here and proceed further.
                    Gson gson = new Gson();
                    NetworkCall webService = NetworkCall.getInstance();
                    // The body passes through NetworkCall.parseResponse before Gson maps it; only
                    // the error code and message are read.
                    GetChatUserListResponse data = gson.fromJson(webService.parseResponse(result), GetChatUserListResponse.class);
                    // A successful upload reloads page 0 without a spinner, so the server's rows
                    // replace the uploading placeholder.
                    if(data!=null && data.getErrorCode() == 0){
                        isLoading = true;
                        prevPageNo = pageNo;
                        pageNo = 0;
                        isAllDataDownloaded = false;
                        isClear = true;
                        getChatList(false);
                    }else if(data!=null && data.getErrorMessage() != null) {
                        Utils.showToast(mActivity, data.getErrorMessage());
                    }
                }
            }
        }
    }

    /**
     * Fetches the partner's profile when no picture is known. On success the picture URL goes into
     * the activity and the adapter, and failures are ignored.
     */
    private void getUserProfile(){
        NetworkCall webService = NetworkCall.getInstance();
        GetProfileRequest request = new GetProfileRequest(mActivity.mPreferences.getAccessToken(), mActivity.userId);
        webService.getUserProfile(mActivity, request, new APIResponse<GetProfileResponse>() {
            @Override
            public void onSuccess(GetProfileResponse data, boolean isSuccess) {
                if (isAdded()) {
                    if (data.getErrorCode() == 0){
                        if (data.userProfile!=null){
                            mActivity.profilePic = data.userProfile.imageUrl;
                        }
                        // Runs even when userProfile is null, then re-sending the activity's
                        // existing value.
                        adapter.setProfileImage(mActivity.profilePic);
                        adapter.notifyDataSetChanged();

                    }

                }
            }

            @Override
            public void onFailure(String str, int errorCode) {
            }
        });
    }

    /**
     * A broadcast whose pushtype is "3" triggers a silent reload from page 0. Any other type, or a
     * missing extra, is ignored.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.hasExtra("pushtype")) {
                String type = intent.getStringExtra("pushtype");
                if (type != null && type.equals("3")) {
                    // show message
                    isLoading = true;
                    prevPageNo = pageNo;
                    pageNo = 0;
                    isAllDataDownloaded = false;
                    isClear = true;
                    getChatList(false);
                }

            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // The receiver only listens between onStart and onStop on the "CHAT_MESSAGE" action.
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(messageReceiver, new IntentFilter("CHAT_MESSAGE"));
        // user_chat_id holds this chat's user id while the screen is started; onStop resets it to
        // an empty string.
        mActivity.mPreferences.setValue("user_chat_id",mActivity.userId);
    }

    @Override
    public void onStop() {
        super.onStop();
        mActivity.mPreferences.setValue("user_chat_id","");
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(messageReceiver);
    }

    /**
     * Hides the activity's block icon and shows a cancelable notice. Its OK button calls the
     * activity's onBackPressed, while cancelling only dismisses it.
     */
    private void blockedPopup(){
        mActivity.hideBlockIcon();
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mActivity)
                .setCancelable(true)
                .setMessage(getString(R.string.user_is_blocked))
                .setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.onBackPressed();
                    }
                });
        builder.show();
    }

}
