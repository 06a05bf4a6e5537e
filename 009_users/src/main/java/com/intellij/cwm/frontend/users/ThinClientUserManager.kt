/*
 * Mirrors a shared user model into this user manager and keeps the follow state in sync both ways.
 * bindWithModel subscribes to the model's users, connection flags, followers and follow signals,
 * and copies them into inherited state such as followersList and leadProperty. It also turns
 * remote follow requests into notifications. Local actions go back by writing model.follow or by
 * firing request signals inside UserRequestFollowingCookie.using. Debug log texts are kept in
 * masked form in the companion and decoded on demand by decryptString, which caches each result.
 * bindWithModel must run before any member that reads model, because model is lateinit.
 */
package com.intellij.cwm.frontend.users

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.cwm.plugin.common.users.UserRequestFollowingCookie
import com.intellij.cwm.plugin.common.users.isHost
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.RdUserFollowingRequest
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.rd.platform.RdConstants
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost

class ThinClientUserManager(project: Project) : UserManager(project) {

  companion object {
    private val encryptedStrings: Array<String?> = loadEncryptedStrings()
    /**
     * Cache with the same 31 slots as encryptedStrings; a non-null entry means that slot is
     * already decoded.
     */
    private val decryptedStrings = arrayOfNulls<String>(31)

    private val logger = Logger.getInstance(ThinClientUserManager::class.java)

    /**
     * Reads the two segments of length-prefixed chunks; each chunk is unmasked with its segment's key.
     */
    private fun loadEncryptedStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(31)
      var count = 0
      // Each triple is the segment data, the length of its first chunk and the segment key. Chunks
      // are separated by one character that holds the next chunk's length: the first chunk spans
      // positions 0..6, the length character sits at 7, and the next chunk starts at 8.
      for ((data, firstLength, key) in listOf(Triple("", 7, 6), Triple("", 8, 108))) {
        var chunkLength = firstLength
        var pos = -1
        while (true) {
          // Steps over the length character; starting pos at -1 makes the first chunk begin at 0.
          pos++
          val chars = data.substring(pos, pos + chunkLength).toCharArray()
          for (j in chars.indices) {
            // The mask repeats every 7 characters and is combined with the segment key; with key 6
            // at j = 0, each character is xored with 6 xor 27 = 29.
            val mask = when (j % 7) { 0 -> 27; 1 -> 58; 2 -> 62; 3 -> 71; 4 -> 127; 5 -> 30; else -> 64 }
            chars[j] = (chars[j].code xor (key xor mask)).toChar()
          }
          // count keeps running across both segments, so the second segment's strings follow the
          // first one's in one array.
          strings[count++] = String(chars).intern()
          pos += chunkLength
          if (pos >= data.length) break
          chunkLength = data[pos].code
        }
      }
      return strings
    }

    /**
     * Decodes (and caches) the stored string selected by [index] and [salt], using [seed] for the character keys.
     */
    private fun decryptString(index: Int, seed: Int, salt: Int): String {
      // The slot is folded to 16 bits and must fall within 0..30, or the array access throws; for
      // example, if index xor salt equals 0x2a74, the slot is 0.
      val slot = (index xor salt xor 0x2a74) and 0xffff
      // A cached slot returns at once, so each slot's loop below runs only until its result is
      // stored.
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      // shift comes from the low byte of the first stored character, looked up in a fixed
      // 256-entry table, so the starting keys depend on both the stored text and the caller's
      // seed.
      val shift = when (chars[0].code and 0xff) {
        0 -> 151; 1 -> 0; 2 -> 105; 3 -> 204; 4 -> 245; 5 -> 50; 6 -> 24; 7 -> 48
        8 -> 230; 9 -> 191; 10 -> 67; 11 -> 136; 12 -> 92; 13 -> 177; 14 -> 93; 15 -> 232
        16 -> 97; 17 -> 83; 18 -> 216; 19 -> 125; 20 -> 171; 21 -> 73; 22 -> 52; 23 -> 30
        24 -> 16; 25 -> 219; 26 -> 61; 27 -> 87; 28 -> 43; 29 -> 108; 30 -> 178; 31 -> 121
        32 -> 79; 33 -> 56; 34 -> 91; 35 -> 57; 36 -> 157; 37 -> 25; 38 -> 47; 39 -> 40
        40 -> 20; 41 -> 18; 42 -> 170; 43 -> 71; 44 -> 124; 45 -> 223; 46 -> 213; 47 -> 31
        48 -> 154; 49 -> 234; 50 -> 207; 51 -> 115; 52 -> 4; 53 -> 255; 54 -> 214; 55 -> 203
        56 -> 19; 57 -> 242; 58 -> 84; 59 -> 35; 60 -> 17; 61 -> 164; 62 -> 241; 63 -> 210
        64 -> 182; 65 -> 126; 66 -> 239; 67 -> 114; 68 -> 15; 69 -> 253; 70 -> 32; 71 -> 145
        72 -> 11; 73 -> 252; 74 -> 104; 75 -> 86; 76 -> 152; 77 -> 80; 78 -> 172; 79 -> 150
        80 -> 63; 81 -> 176; 82 -> 27; 83 -> 138; 84 -> 137; 85 -> 165; 86 -> 122; 87 -> 101
        88 -> 192; 89 -> 227; 90 -> 59; 91 -> 1; 92 -> 36; 93 -> 189; 94 -> 134; 95 -> 235
        96 -> 41; 97 -> 195; 98 -> 113; 99 -> 81; 100 -> 26; 101 -> 199; 102 -> 222; 103 -> 120
        104 -> 201; 105 -> 162; 106 -> 107; 107 -> 60; 108 -> 153; 109 -> 49; 110 -> 206; 111 -> 248
        112 -> 188; 113 -> 143; 114 -> 75; 115 -> 117; 116 -> 254; 117 -> 169; 118 -> 46; 119 -> 82
        120 -> 131; 121 -> 187; 122 -> 5; 123 -> 181; 124 -> 69; 125 -> 190; 126 -> 78; 127 -> 238
        128 -> 215; 129 -> 233; 130 -> 68; 131 -> 76; 132 -> 72; 133 -> 28; 134 -> 94; 135 -> 218
        136 -> 12; 137 -> 21; 138 -> 250; 139 -> 184; 140 -> 13; 141 -> 109; 142 -> 243; 143 -> 135
        144 -> 90; 145 -> 10; 146 -> 42; 147 -> 149; 148 -> 65; 149 -> 34; 150 -> 96; 151 -> 85
        152 -> 156; 153 -> 249; 154 -> 196; 155 -> 251; 156 -> 209; 157 -> 133; 158 -> 225; 159 -> 111
        160 -> 202; 161 -> 123; 162 -> 180; 163 -> 193; 164 -> 130; 165 -> 228; 166 -> 62; 167 -> 70
        168 -> 51; 169 -> 14; 170 -> 102; 171 -> 89; 172 -> 39; 173 -> 58; 174 -> 194; 175 -> 147
        176 -> 116; 177 -> 148; 178 -> 140; 179 -> 8; 180 -> 112; 181 -> 38; 182 -> 98; 183 -> 99
        184 -> 106; 185 -> 88; 186 -> 244; 187 -> 175; 188 -> 129; 189 -> 208; 190 -> 205; 191 -> 139
        192 -> 118; 193 -> 217; 194 -> 197; 195 -> 110; 196 -> 220; 197 -> 167; 198 -> 2; 199 -> 77
        200 -> 155; 201 -> 229; 202 -> 7; 203 -> 198; 204 -> 247; 205 -> 127; 206 -> 186; 207 -> 66
        208 -> 163; 209 -> 173; 210 -> 246; 211 -> 146; 212 -> 22; 213 -> 44; 214 -> 226; 215 -> 6
        216 -> 95; 217 -> 166; 218 -> 55; 219 -> 211; 220 -> 221; 221 -> 29; 222 -> 240; 223 -> 128
        224 -> 183; 225 -> 158; 226 -> 174; 227 -> 141; 228 -> 9; 229 -> 179; 230 -> 64; 231 -> 224
        232 -> 53; 233 -> 23; 234 -> 212; 235 -> 168; 236 -> 159; 237 -> 3; 238 -> 237; 239 -> 144
        240 -> 45; 241 -> 200; 242 -> 185; 243 -> 161; 244 -> 100; 245 -> 103; 246 -> 142; 247 -> 132
        248 -> 231; 249 -> 33; 250 -> 37; 251 -> 119; 252 -> 74; 253 -> 236; 254 -> 160
        else -> 54
      }
      val mixed = seed xor salt
      // evenKey comes from the low byte of seed xor salt, oddKey from its second byte, each
      // lowered by shift and wrapped into 0..255: a byte of 10 with shift 20 gives -10 + 256 =
      // 246.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      // Even and odd positions use separate running keys. After each character its key is rotated
      // right by 3 within 8 bits and xored with the decoded character, so decoding must go
      // strictly left to right; a key of 1 rotates to 32 before the xor.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // Stored so that later calls for the same slot skip the loop.
      decryptedStrings[slot] = result
      return result
    }
  }

  /**
   * Assigned only in bindWithModel; any read before that throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var model: UserModel

  override val cwmActionsAllowed: Boolean
    get() = !FrontendProcessInfo.isController

  internal fun bindWithModel(userModel: UserModel) {
    model = userModel
    // For each connectable user, the model's connected flag flows into the connection's own
    // property for that entry's lifetime. If the model has no properties for that user when the
    // entry appears, the entry is skipped.
    connectableUsers.view(serviceLifetime) { lt, _, con ->
      val properties = model.userProperties[con.user.userId] ?: return@view
      properties.connected.flowInto(lt, con.connected)
    }

    // Each model user is registered in sanitized form under the lifetime of its model entry.
    model.users.view(serviceLifetime) { lt, _, rdUser ->
      val safeUser = sanitizeUser(rdUser)
      registerUser(lt, safeUser)
    }

    // A follower id must already be in model.users, or error throws with the id in its message.
    // addUnique keeps the follower in followersList only for the lifetime lt.
    model.followers.view(serviceLifetime) { lt, _, userId ->
      val salt = 85847259942191L.toInt()
      val follower = model.users[userId]
                     ?: error(decryptString(-546363564, -546366607, salt) + userId + decryptString(-546363573, 546343847, salt))
      if (logger.isDebugEnabled) logger.debug(decryptString(-546363574, -546341306, salt) + follower.userId.clientIdValue +
                                              decryptString(-546363575, 546352732, salt) + follower.name)
      followersList.addUnique(lt, follower)
    }

    model.follow.advise(serviceLifetime) { codeId ->
      val salt = 69607324963362L.toInt()
      if (codeId == null) {
        if (logger.isDebugEnabled) logger.debug(decryptString(-1209993147, -1210009666, salt))
      }
      else {
        if (logger.isDebugEnabled) logger.debug(decryptString(-1209993150, -1210013376, salt) + codeId)
      }
      // model.follow holds the key of the followed user or null. The lead becomes null when the
      // key is null or missing from users.
      leadProperty.value = codeId?.let { model.users[it] }
    }

    model.followingRequest.advise(serviceLifetime) { req ->
      if (UserRequestFollowingCookie.isLocalChange()) return@advise

      val salt = 36676151485147L.toInt()
      val other = model.users[req.userId]
                  ?: error(decryptString(1425737913, 1425761922, salt) + req.userId + decryptString(1425737912, 1425749091, salt))
      if (logger.isDebugEnabled) logger.debug(decryptString(1425737911, -1425757758, salt) + other.userId.clientIdValue +
                                              decryptString(1425737910, -1425748852, salt) + other.name)
      // The user is asked first; startFollowing runs only from the callback.
      UserNotifications.askForFollowOtherUser(project, other, req.force) {
        startFollowing(other)
      }
    }

    model.stopFollowingRequest.advise(serviceLifetime) {
      if (UserRequestFollowingCookie.isLocalChange()) return@advise

      val salt = 11269023565080L.toInt()
      // A stop request must name this client's own user, or check throws IllegalStateException.
      check(me.value?.userId == it) { decryptString(-970608777, -970612933, salt) }
      // Stops and notifies only while something is being followed.
      if (lead.value != null) {
        if (logger.isDebugEnabled) logger.debug(decryptString(-970608784, 970618034, salt))
        stopFollowing()
        GuestNotifications.showFollowingStoppedNotification(project)
      }
    }

    model.followingRetarget.advise(serviceLifetime) {
      UserNotifications.showFollowingRetargetNotification(project, it.fromUser, it.toUser)
    }
    // Deferred to the application thread, so the session is marked enabled only after all the
    // subscriptions above are in place.
    application.invokeLater {
      sessionEnabledProperty.set(true)
    }
  }

  /**
   * Removes the characters that are not allowed in user names
   */
  private fun sanitizeUser(user: RdUserModel): RdUserModel {
    // Only the name is filtered; the id and color bucket are passed through unchanged.
    return RdUserModel(user.userId,
                       user.name.replace(RdConstants.notAllowedNameCharactersRegex, ""),
                       user.colorBucket
    )
  }

  override fun jumpTo(user: RdUserModel): Unit {
    if (logger.isDebugEnabled) logger.debug(decryptString(642047979, 642039369, 138161150031258L.toInt()) + user.userId)
    // Only fires the id through the model; the jump is handled by whatever listens to jumpTo.
    model.jumpTo.fire(user.userId)
  }

  fun startFollowing(user: RdUserModel) {
    // Finds the key by equality; zero or several matches give null, which clears follow just as
    // stopFollowing does.
    val code = model.users.entries.singleOrNull { it.value == user }?.key
    model.follow.value = code
    // recentLead gets a new Property with the lead value read after follow has been written.
    recentLead = Property(lead.value)
  }

  fun stopFollowing() {
    // The lead is captured before follow is cleared, so recentLead keeps the user that was being
    // followed.
    val l = Property(lead.value)
    model.follow.value = null
    recentLead = l
  }

  fun requestFollowing(user: RdUserModel, force: Boolean) {
    // The cookie scope makes this client's own followingRequest handler skip the request.
    UserRequestFollowingCookie.using {
      model.followingRequest.fire(RdUserFollowingRequest(user.userId, force))
    }
  }

  fun requestStopFollowing(user: RdUserModel) {
    UserRequestFollowingCookie.using {
      model.stopFollowingRequest.fire(user.userId)
    }
  }

  fun getUserById(id: RdUserId): RdUserModel? {
    return model.users[id]
  }

  override fun getUserProperties(user: RdUserModel): RdUserProperties? {
    return model.userProperties[user.userId]
  }

  override fun createUserActions(user: RdUserModel): List<AnAction> {
    // The session is null when no unattended host control session is active; a kick action follows
    // a separator only when a session exists and the user is not the host.
    val session = ThinClientUnattendedHostControlHost.getInstance().session.value?.model?.session?.value
    return if (session == null || user.isHost) {
      super.createUserActions(user)
    } else {
      super.createUserActions(user) + listOf(Separator(), createKickAction(session, user))
    }
  }
}
