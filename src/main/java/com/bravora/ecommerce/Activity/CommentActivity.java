/*
 * Shows a product's comment thread and posts new comments to it through two Retrofit calls.
 * onCreate reads the product id from the intent, wires the toolbar and the send button, and starts
 * getCommentList when a network is present. addComment posts the user id, product id and text, and
 * on a 200 code clears the field and calls getCommentList again, so the list is rebuilt from the
 * server after a successful post. Both calls show the shared progress overlay while they run and
 * hide it in each callback path.
 */
package com.bravora.ecommerce.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bravora.ecommerce.CommonClass.CommonClass;
import com.bravora.ecommerce.CommonClass.PreferenceUtils;
import com.bravora.ecommerce.CommonClass.Validate;
import com.bravora.ecommerce.R;
import com.bravora.ecommerce.WS.Response.ApiClient;
import com.bravora.ecommerce.WS.Response.ApiInterface;
import com.bravora.ecommerce.WS.Response.ResponseAddComment;
import com.bravora.ecommerce.WS.Response.ResponseCommentList;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the comments on the product named by the "strProdId" extra and adds one. An empty comment
 * is refused before anything is sent.
 */
public class CommentActivity extends AppCompatActivity {

    /**
     * Product id from the launching intent; it keys both the list request and the add request.
     */
    private String strProdId;
    private ListView lvComment;
    private TextView tvNoData;
    private EditText edtComment;
    /**
     * Overlay shown while a request runs; every callback path hides it again.
     */
    private RelativeLayout progressbar;
    private CommonClass cc;
    private PreferenceUtils preferenceUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        cc = new CommonClass(this);
        preferenceUtils = new PreferenceUtils(this);
        // Read once here; both network methods use this field rather than the intent.
        strProdId = getIntent().getStringExtra("strProdId");
        lvComment = findViewById(R.id.lvComment);
        tvNoData = findViewById(R.id.tvNoData);
        edtComment = findViewById(R.id.edtComment);
        progressbar = findViewById(R.id.progressbar);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.comments);
        // The shared toolbar's search, favourite and cart controls are hidden because this screen
        // offers none of them.
        findViewById(R.id.ivSearch).setVisibility(View.GONE);
        findViewById(R.id.ivFavorite).setVisibility(View.GONE);
        findViewById(R.id.flCart).setVisibility(View.GONE);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first means a comment of only spaces is checked as empty, and an
                // accepted comment is sent without surrounding whitespace.
                String comment = edtComment.getText().toString().trim();
                if (Validate.isNull(comment)) {
                    cc.showToast(getString(R.string.please_enter_comment));
                } else if (cc.isOnline()) {
                    addComment(comment);
                } else {
                    cc.showToast(R.string.msg_no_internet);
                }
            }
        });

        // Without a network the list is not requested here, and nothing else on this screen
        // requests it until a comment is posted successfully.
        if (cc.isOnline()) {
            getCommentList();
        } else {
            cc.showToast(R.string.msg_no_internet);
        }
    }

    private void getCommentList() {
        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseCommentList> call = apiService.getCommentList(strProdId);
        call.enqueue(new Callback<ResponseCommentList>() {
            @Override
            public void onResponse(@NonNull Call<ResponseCommentList> call, @NonNull Response<ResponseCommentList> response) {
                progressbar.setVisibility(View.GONE);
                // Retrofit leaves the body null for non-success HTTP statuses, so those and empty
                // replies share this generic toast.
                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code == 200) {
                    List<String> comments = new ArrayList<>();
                    for (ResponseCommentList.GetcommentList comment : response.body().getcommentList) {
                        // Each row is one string: the user name, the date in parentheses, then the
                        // comment text on the next line, as in "name (date)" followed by a newline
                        // and the text.
                        comments.add(comment.userName + " (" + comment.date + ")\n" + comment.comment);
                    }
                    // A new ArrayAdapter replaces the old one on every load, so the reload after a
                    // post rebuilds the whole list.
                    lvComment.setAdapter(new ArrayAdapter<>(CommentActivity.this, android.R.layout.simple_list_item_1, comments));
                    tvNoData.setVisibility(View.GONE);
                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseCommentList> call, @NonNull Throwable t) {
                // A failed request leaves the current list and the "no data" state as they were.
                cc.showToast(R.string.msg_something_went_wrong);
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Posts with the stored user id; the server's message is shown whether or not it reports
     * success.
     */
    private void addComment(String comment) {
        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseAddComment> call = apiService.addComment(preferenceUtils.getUserId(), strProdId, comment);
        call.enqueue(new Callback<ResponseAddComment>() {
            @Override
            public void onResponse(@NonNull Call<ResponseAddComment> call, @NonNull Response<ResponseAddComment> response) {
                progressbar.setVisibility(View.GONE);
                // The toast comes before the success check, so a rejected post with a body still
                // shows the server's explanation.
                cc.showToast(response.body() == null ? getString(R.string.msg_something_went_wrong) : response.body().message);
                if (response.body() != null && response.body().code == 200) {
                    // Clearing happens only on 200, so a rejected comment stays in the field to be
                    // sent again.
                    edtComment.setText("");
                    // Reloading rather than inserting locally gives the new row the server's user
                    // name and date.
                    getCommentList();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseAddComment> call, @NonNull Throwable t) {
                cc.showToast(R.string.msg_something_went_wrong);
                progressbar.setVisibility(View.GONE);
            }
        });
    }
}
