/*
 * Holds the user list parsed from the leaderboard reply; users stays null if the body lacks that
 * field.
 */
package net.syvetor.game.wordwars.retrofit.response;

import java.util.List;

import net.syvetor.game.wordwars.model.FireBaseUser;

public class LeadersResponse {

    private List<FireBaseUser> users;

    public List<FireBaseUser> getUsers() {
        return users;
    }

    public void setUsers(List<FireBaseUser> users) {
        this.users = users;
    }

}
