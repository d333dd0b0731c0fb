// Stand-in for the GMS Tasks API's OnCompleteListener.
package a6;

public interface OnCompleteListener {
    void onComplete(Task task);
}
