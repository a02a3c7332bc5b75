package fotos.stranger.mobile.number.finder.ltd.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import fotos.stranger.mobile.number.finder.ltd.R;

/**
 * Opened by back on HomeActivity, which has already finished: Yes finishes this last screen and so
 * closes the app; No opens HomeActivity again.
 */
public class Tu_Tari_Vapar_ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Tu_Tari_Vapar_ExitActivity.this, HomeActivity.class));
                finish();
            }
        });
    }
}
