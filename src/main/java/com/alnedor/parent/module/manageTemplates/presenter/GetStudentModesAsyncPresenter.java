/*
 * Relays a student-modes request from a view to its own model and passes each result straight back
 * to that view. The presenter builds its model with itself as the callback target. One presenter
 * is therefore tied to one model and one view for its whole life.
 */
package com.alnedor.parent.module.manageTemplates.presenter;

import com.alnedor.parent.module.appManage.beans.StudentModes;
import com.alnedor.parent.module.appManage.beans.StudentUser;
import com.alnedor.parent.module.manageTemplates.contract.GetStudentModesAsyncContract;
import com.alnedor.parent.module.manageTemplates.model.GetStudentModesAsyncModel;

public class GetStudentModesAsyncPresenter implements GetStudentModesAsyncContract.Presenter {


    private GetStudentModesAsyncContract.View view;
    private GetStudentModesAsyncContract.Model model;

    public GetStudentModesAsyncPresenter(GetStudentModesAsyncContract.View view) {
        this.view = view;
        // Passing this lets the model report both outcomes back here.
        this.model = new GetStudentModesAsyncModel(this);
    }


    @Override
    public void getStudentModes(StudentUser id) {
        model.getStudentModes(id);
    }

    @Override
    public void getStudentModesSuccess(StudentModes studentModes) {
        view.getStudentModesSuccess(studentModes);
    }

    @Override
    public void getStudentModesError(String e) {
        view.getStudentModesError(e);
    }
}
