/*
 * Receives the user info that OptionsWindow.switchAccount requests and re-enters switchAccount
 * with the returned user id; every other field is ignored.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.UserInfoCallback;

class LoginCallback implements UserInfoCallback
{
    final OptionsWindow owner;

    LoginCallback( OptionsWindow owner )
    {
        this.owner = owner;
    }

    @Override
    public void onUserInfo( String userId, String name, int age, String email, String firstName, String lastName,
                            String gender, String locale, int friendCount, int loginCount )
    {
        // A null id is dropped, because re-entering with null after the retry flag is set would
        // send the message without a social id.
        if ( userId != null )
        {
            this.owner.switchAccount( userId );
        }

    }
}
