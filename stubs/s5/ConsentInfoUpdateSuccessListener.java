// Stand-in for Google UMP's ConsentInformation.OnConsentInfoUpdateSuccessListener.
package s5;

public interface ConsentInfoUpdateSuccessListener {
    void onConsentInfoUpdateSuccess();
}
