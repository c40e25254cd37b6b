/*
 * Presenter for the contact screen. It passes the view to BasePresenter and supplies a plain
 * ContactModel as its model, with no requests of its own.
 */
package com.app.module_center_user.ui.contact.presenter;

import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.module_center_user.ui.contact.model.ContactModel;
import com.app.module_center_user.ui.contact.view.ContactView;

public class ContactPresenter extends BasePresenter<ContactModel, ContactView> {
    public ContactPresenter(ContactView mvpView) {
        super(mvpView);
    }

    @Override
    protected ContactModel createModel() {
        return new ContactModel();
    }
}
