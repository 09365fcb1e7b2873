package com.evlebex.push;

/**
 * A source that hands its data in chunks to one listener.
 */
public class DataProvider {

    public interface DataListener {
        /**
         * data holds length valid bytes from its start; it may be reused for the next chunk.
         */
        void onData(byte[] data, int length);
    }

    protected DataListener dataListener;

    public void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }
}
