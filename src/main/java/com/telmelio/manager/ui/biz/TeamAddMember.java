/*
 * Lets the user enter an account and add it to the team. The screen uses the manager_team_add
 * layout with its title bar hidden. Submit passes the entered text to salesTeamAddinfo. On success
 * it calls the static Team.SubFragment.doRefresh() and then closes; on failure it shows the server
 * message. The finish button only closes the screen.
 */
package com.telmelio.manager.ui.biz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmelio.app.R;
import com.telmelio.manager.utils.M;

import belvelia.library.ui.base.BaseAct;
import belvelia.library.utils.BaseEntity;
import belvelia.library.utils.CCallBack;

public class TeamAddMember extends BaseAct {

    @BindView(R.id.et_user_account)
    EditText mEtUserAccount;

    public static void start(Context context) {
        Intent starter = new Intent(context, TeamAddMember.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.manager_team_add);
        hideTitle();
    }

    @OnClick({R.id.do_submit, R.id.do_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.do_finish:
                finish();
                break;
            case R.id.do_submit:

                // The account is sent as typed, and any rejection comes back through onFailure as
                // a toast, with the screen left open.
                String account = getText(mEtUserAccount);

                M.salesTeamAddinfo(account, new CCallBack<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) throws Exception {
                        // doRefresh is static, so it is reached without holding a reference to a
                        // list fragment. It runs before finish closes this screen.
                        Team.SubFragment.doRefresh();
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        toast(msg);
                    }
                });

                break;
        }
    }
}
