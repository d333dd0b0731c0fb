// Stand-in for the GMS Tasks API's OnFailureListener.
package a6;

public interface OnFailureListener {
    void onFailure(Exception e);
}
