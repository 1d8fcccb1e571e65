package net.syvetor.game.wordwars.model;

/**
 * A player's record under wordWarsUsers/&lt;fireBase_uid&gt;. Stored with setValue, each getter
 * becomes a child named after its field. key is the node name, which the leaderboard response
 * carries.
 */
public class FireBaseUser {

    private String nickName;
    private long level;
    private long score;
    private long hint;
    private String lastOnlineDate;
    private String key;

    public FireBaseUser(String nickName, long level, long score, long hint, String lastOnlineDate) {
        this.nickName = nickName;
        this.level = level;
        this.score = score;
        this.hint = hint;
        this.lastOnlineDate = lastOnlineDate;
    }

    public String getNickName() {
        return nickName;
    }

    public long getLevel() {
        return level;
    }

    public long getScore() {
        return score;
    }

    public long getHint() {
        return hint;
    }

    public String getLastOnlineDate() {
        return lastOnlineDate;
    }

    public String getKey() {
        return key;
    }
}
