/*
 * Holds the fields of a push message as a plain mutable object: top-level settings, a nested
 * policy carrying an expiry time, and a nested payload whose body carries the displayed title,
 * text and ticker. Every field is public and also has a getter and setter, and nothing validates
 * or defaults any value, so callers fill each part and attach nested objects themselves.
 */
package cn.selvator.lawservices.notification;

public class UMMSG {

    /**
     * Null until set, so a UMMSG built without calling setPolicy carries no expiry.
     */
    public PolicyDTO policy;
    public String description;
    /**
     * Primitive, so an unset flag reads as false rather than null, unlike the String fields.
     */
    public boolean production_mode;
    public String appkey;
    public PayloadDTO payload;
    public boolean mipush;
    public String mi_activity;
    /**
     * A single String, so any grouping of several tokens is up to the caller.
     */
    public String device_tokens;
    public String type;
    /**
     * Kept as text; no format or clock is applied by this class.
     */
    public String timestamp;

    /**
     * Each setter assigns as given, so null or empty values are stored unchanged.
     */
    public void setPolicy(PolicyDTO policy) {
        this.policy = policy;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setProduction_mode(boolean production_mode) {
        this.production_mode = production_mode;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setPayload(PayloadDTO payload) {
        this.payload = payload;
    }

    public void setMipush(boolean mipush) {
        this.mipush = mipush;
    }

    public void setMi_activity(String mi_activity) {
        this.mi_activity = mi_activity;
    }

    public void setDevice_tokens(String device_tokens) {
        this.device_tokens = device_tokens;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public PolicyDTO getPolicy() {
        return policy;
    }

    public String getDescription() {
        return description;
    }

    public boolean isProduction_mode() {
        return production_mode;
    }

    public String getAppkey() {
        return appkey;
    }

    public PayloadDTO getPayload() {
        return payload;
    }

    public boolean isMipush() {
        return mipush;
    }

    public String getMi_activity() {
        return mi_activity;
    }

    public String getDevice_tokens() {
        return device_tokens;
    }

    public String getType() {
        return type;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public static class PolicyDTO {

        /**
         * Stored as a raw String; this class does not parse or compare it.
         */
        public String expire_time;

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public String getExpire_time() {
            return expire_time;
        }
    }

    /**
     * Static nested, so it can be built and filled without an enclosing UMMSG, then attached via
     * setPayload.
     */
    public static class PayloadDTO {

        public BodyDTO body;
        public String display_type;

        public void setBody(BodyDTO body) {
            this.body = body;
        }

        public void setDisplay_type(String display_type) {
            this.display_type = display_type;
        }

        public BodyDTO getBody() {
            return body;
        }

        public String getDisplay_type() {
            return display_type;
        }

        /**
         * Holds what the body shows; title, text and ticker are separate fields with no fallback
         * between them.
         */
        public static class BodyDTO {

            public String after_open;
            public String play_lights;
            public String play_sound;
            /**
             * The play flags are Strings, not booleans, so any value is accepted and nothing
             * converts them.
             */
            public String play_vibrate;
            public String text;
            public String ticker;
            public String title;

            public void setAfter_open(String after_open) {
                this.after_open = after_open;
            }

            public void setPlay_lights(String play_lights) {
                this.play_lights = play_lights;
            }

            public void setPlay_sound(String play_sound) {
                this.play_sound = play_sound;
            }

            public void setPlay_vibrate(String play_vibrate) {
                this.play_vibrate = play_vibrate;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setTicker(String ticker) {
                this.ticker = ticker;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAfter_open() {
                return after_open;
            }

            public String getPlay_lights() {
                return play_lights;
            }

            public String getPlay_sound() {
                return play_sound;
            }

            public String getPlay_vibrate() {
                return play_vibrate;
            }

            public String getText() {
                return text;
            }

            public String getTicker() {
                return ticker;
            }

            public String getTitle() {
                return title;
            }
        }
    }

    /**
     * Nested policy and payload are appended through their own toString, which neither class
     * overrides, so they print as class name and hash rather than their fields.
     */
    @Override
    public String toString() {
        // String fields are quoted even when null, so a fresh UMMSG yields description='null' and
        // production_mode=false.
        return "UMMSG{" +
                "policy=" + policy +
                ", description='" + description + '\'' +
                ", production_mode=" + production_mode +
                ", appkey='" + appkey + '\'' +
                ", payload=" + payload +
                ", mipush=" + mipush +
                ", mi_activity='" + mi_activity + '\'' +
                ", device_tokens='" + device_tokens + '\'' +
                ", type='" + type + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
