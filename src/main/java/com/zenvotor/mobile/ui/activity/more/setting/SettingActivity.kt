/*
 * Shows two switches, for push and for marketing notices, plus links to login type, member info
 * and logout. Each toggle disables its switch and sends Y or N through the presenter.
 * setPushEnabled re-enables the switch, and applySettings reverts it. onCreate fills both switches
 * from the cached member before asking the presenter to load the member. saveSetting sets them
 * without firing the listener.
 */
package com.zenvotor.mobile.ui.activity.more.setting

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import app.session.SessionManager
import app.ui.binding.SwitchSettingsBinding
import app.util.InputFilters
import base.BaseActivity
import com.zenvotor.mobile.R
import com.zenvotor.mobile.ui.activity.login.LoginAuthTypeSelectActivity
import com.zenvotor.mobile.ui.activity.more.user.ChangeUserInfoActivity

/**
 * 설정: 앱 푸시 알림, 마케팅 알림 수신 동의, 로그인 방식 선택, 내 정보, 로그아웃
 */
class SettingActivity : BaseActivity<SwitchSettingsBinding, UserSettingPresenter>(), SettingScreen.SettingView {

    override fun getBindingInflater(): (LayoutInflater) -> SwitchSettingsBinding = SwitchSettingsBinding::inflate

    override fun createPresenter(): UserSettingPresenter = UserSettingPresenter()

    /** 스위치 변경: 앱 푸시는 내 정보 알림, 마케팅은 마케팅 알림 */
    private val switchListener = CompoundButton.OnCheckedChangeListener { button, checked ->
        button.isEnabled = false
        // Disabling the switch first keeps a second tap from sending another update while the
        // first is pending.
        val value = if (checked) YES else NO
        // Any button other than firstSwitch is taken as the marketing switch, since only these two
        // share the listener.
        if (button == binding.firstSwitch) {
            presenter.updateUserField(applicationContext, value)
        } else {
            presenter.updateMarketingField(applicationContext, value)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        // The cached values show at once. With no cached member, the switches keep their layout
        // defaults.
        SessionManager.getCachedUser()?.let { saveSetting(it.pushSysYn, it.pushAgreYn) }
        presenter.loadUserInfo(applicationContext)
    }

    private fun setupViews() = with(binding) {
        includedBinding.titleText.text = getString(R.string.setting_title)
        includedBinding.backButton.visibility = View.GONE
        includedBinding.closeButton.setOnClickListener { finish() }
        firstText.text = getString(R.string.setting_push)
        secondText.text = getString(R.string.setting_marketing_push)
        thirdText.text = getString(R.string.setting_login_type)
        fourthText.text = getString(R.string.setting_user_info)
        fifthText.text = getString(R.string.setting_logout)
        footerText.text = getString(R.string.setting_version, InputFilters.Factory.appVersion(this@SettingActivity))
        firstSwitch.setOnCheckedChangeListener(switchListener)
        secondSwitch.setOnCheckedChangeListener(switchListener)
        thirdText.setOnClickListener { startActivity(Intent(this@SettingActivity, LoginAuthTypeSelectActivity::class.java)) }
        fourthText.setOnClickListener { startActivity(Intent(this@SettingActivity, ChangeUserInfoActivity::class.java)) }
        fifthText.setOnClickListener { SessionManager.logout(this@SettingActivity, true) }
    }

    /** 리스너를 부르지 않고 스위치 상태만 바꾼다 */
    private fun setChecked(button: CompoundButton, checked: Boolean) {
        // The listener is detached because setting isChecked fires it, which would otherwise
        // disable the switch and send an update for a value that came from the server.
        button.setOnCheckedChangeListener(null)
        button.isChecked = checked
        button.setOnCheckedChangeListener(switchListener)
    }

    /** 변경 실패: 스위치를 되돌리고 메시지를 보인다 */
    override fun applySettings(pushChecked: Boolean, bManner: Boolean, message: String) {
        // pushChecked picks the switch: true means the marketing switch and false the push switch.
        // bManner is the state to restore.
        val button = if (pushChecked) binding.secondSwitch else binding.firstSwitch
        button.isEnabled = true
        setChecked(button, bManner)
        // When authorized is set, this one failure stays silent and the flag is cleared, so the
        // next failure shows its toast.
        if (SessionManager.authorized) {
            SessionManager.authorized = false
        } else {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    /** 변경 완료: 스위치를 다시 쓸 수 있게 한다 */
    override fun setPushEnabled(bTime: Boolean) {
        (if (bTime) binding.secondSwitch else binding.firstSwitch).isEnabled = true
    }

    /** 서버의 설정 값: 앱 푸시, 마케팅 알림 */
    override fun saveSetting(key: String, value: String) {
        // key is the push value and value the marketing value. Anything other than Y leaves a
        // switch unchecked.
        setChecked(binding.firstSwitch, key == YES)
        setChecked(binding.secondSwitch, value == YES)
    }

    companion object {
        private const val YES = "Y"
        private const val NO = "N"
    }
}
