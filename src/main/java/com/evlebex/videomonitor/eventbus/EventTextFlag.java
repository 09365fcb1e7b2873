/*
 * Event pairing a text string with a boolean flag; both are fixed at construction and have no
 * setters.
 */
package com.evlebex.videomonitor.eventbus;

public class EventTextFlag {
        private String text;
        private boolean flag;

        public EventTextFlag( String text, boolean flag ) {
            this.text = text;
            this.flag = flag;
        }

        public String getText() {
            return text;
        }

        public boolean getFlag(){
            return this.flag;
        }

}
