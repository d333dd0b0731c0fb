/*
 * Shows the developer contact dialog, filling its text, photo and five contact buttons from the
 * private "settings" preferences file. Each stored value has a fallback that applies when its key
 * is absent, and each button's visibility comes from an integer flag. Each button gets a
 * ContactClickListener that carries its target and channel code. The dialog then widens its window
 * to the screen width and starts the same inflated animation on every button.
 */
package app.listeners;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoNex.Mahraganat_2024_Golde.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class DeveloperInfoDialog extends Dialog {

    public final Context context;

    public DeveloperInfoDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_developer_info);

        ImageView developerImage = findViewById(R.id.developer_image);
        final ImageButton whatsappButton = findViewById(R.id.contact_whatsapp);
        final ImageButton instagramButton = findViewById(R.id.contact_instagram);
        final ImageButton facebookButton = findViewById(R.id.contact_facebook);
        final ImageButton telegramButton = findViewById(R.id.contact_telegram);
        final ImageButton emailButton = findViewById(R.id.contact_email);
        final ImageView closeButton = findViewById(R.id.close_button);
        final TextView developerInfoText = findViewById(R.id.developer_info_text);

        // The keys read here must match whatever writes the "settings" file; a misspelled key
        // silently yields the fallback.
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("settings", Context.MODE_PRIVATE);

        // Load all values from SharedPreferences
        final String whatsappNumber = sharedPreferences.getString("whatsapp_number", "+15550100000");
        final String instagramUsername = sharedPreferences.getString("instagram_username", "sample_dev");
        final String facebookPageId = sharedPreferences.getString("facebook_page_id", "sample_dev");
        final String telegramUsername = sharedPreferences.getString("telegram_username", "sample_dev");
        final String developerEmail = sharedPreferences.getString("emailDeveloper", "sample_dev@mail.example");

        // Load visibility settings
        final int showWhatsappButton = sharedPreferences.getInt("show_whatsapp", 1);
        final int showInstagramButton = sharedPreferences.getInt("show_instagram", 1);
        final int showFacebookButton = sharedPreferences.getInt("show_facebook", 1);
        final int showTelegramButton = sharedPreferences.getInt("show_telegram", 1);
        final int showEmailButton = sharedPreferences.getInt("show_email", 1);
        final String developerInformationText = sharedPreferences.getString("developerInfoText", "النص الافتراضي هنا");
        final int showDeveloperImage = sharedPreferences.getInt("show_developer_image", 1);
        // A null fallback means no URL is stored, and that hides the photo even when the show flag
        // is 1.
        final String developerImageUrl = sharedPreferences.getString("developer_image_url", null);

        // Set the loaded text to the TextView
        developerInfoText.setText(developerInformationText);


        if (showDeveloperImage == 1 && developerImageUrl != null) {
            developerImage.setVisibility(View.VISIBLE);
            // Picasso shows the bundled image while loading and again if the download fails, so a
            // bad URL still shows a picture.
            final RequestCreator request = Picasso.get().load(developerImageUrl);
            request.placeholder(R.drawable.developerimage);
            request.error(R.drawable.developerimage);
            request.into(developerImage, null);
        } else {
            developerImage.setVisibility(View.GONE);
        }

        // Show or hide buttons based on the retrieved settings
        whatsappButton.setVisibility(showWhatsappButton == 1 ? View.VISIBLE : View.GONE);
        instagramButton.setVisibility(showInstagramButton == 1 ? View.VISIBLE : View.GONE);
        facebookButton.setVisibility(showFacebookButton == 1 ? View.VISIBLE : View.GONE);
        telegramButton.setVisibility(showTelegramButton == 1 ? View.VISIBLE : View.GONE);
        emailButton.setVisibility(showEmailButton == 1 ? View.VISIBLE : View.GONE);

        // Set click listeners
        whatsappButton.setOnClickListener(new ContactClickListener(this, whatsappNumber, 0));
        instagramButton.setOnClickListener(new ContactClickListener(this, instagramUsername, 1));
        facebookButton.setOnClickListener(new ContactClickListener(this, facebookPageId, 2));
        telegramButton.setOnClickListener(new ContactClickListener(this, telegramUsername, 3));
        emailButton.setOnClickListener(new ContactClickListener(this, developerEmail, 4));
        // ViewClickListener mode 0 casts its target to this dialog and dismisses it.
        closeButton.setOnClickListener(new ViewClickListener(this,0));

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copying the current attributes keeps the window's other settings; only the width and
        // height are replaced before the attributes are written back.
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        // This removes the default window background behind the layout.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        final ImageButton[] socialMediaButtons = new ImageButton[]{
                whatsappButton,
                instagramButton,
                facebookButton,
                telegramButton,
                emailButton
        };
        int index = 0;
        // A new AnimatorSet is inflated for each button because one animator has a single target,
        // and hidden buttons are animated too. The bound of 5 matches the array length.
        while (index < 5) {
            final ImageButton button = socialMediaButtons[index];
            final AnimatorSet buttonAnim = (AnimatorSet)AnimatorInflater.loadAnimator(getContext(), R.anim.button_animation);
            buttonAnim.setTarget(button);
            buttonAnim.start();
            index++;
        }

    }
}
