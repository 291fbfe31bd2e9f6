package unnamed;

public interface ResultListener {
    /**
     * @param result result code
     */
    public void onResult(int result);
}
