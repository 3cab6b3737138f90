/*
 * Pairs this device with nearby devices over Wi-Fi Direct, swaps text messages with the paired
 * peer over one TCP socket, and keeps display names keyed by device MAC address in the Firebase
 * Realtime Database under "users". onCreate builds the views, wires the button listeners and
 * starts a database listener that fills fbList, which labels the peer list. The broadcast receiver
 * is registered only while the activity is resumed; connectionListener then starts ServerClass
 * when this device owns the group or ClientClass otherwise. Both threads write the shared socket
 * field and hand off to a runnable on their own executor. Sends go through SendRunnable off the
 * main thread, while received chunks and new message bubbles are always applied on the main
 * looper.
 */
package com.test.wifidevices

import android.Manifest
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.net.wifi.WifiManager
import android.net.wifi.p2p.WifiP2pConfig
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.test.wifidevices.databinding.ActivityMainBinding
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.ServerSocket
import java.net.Socket
import java.util.Collections
import java.util.concurrent.Executors

class MainActivity : AppCompatActivity() {


    lateinit var ivWifi: ImageView
    /**
     * Fetched on first access. NONE skips locking, so the first access must not race between
     * threads. The result is null where the service is absent, and later calls guard that with ?.
     */
    val manager: WifiP2pManager? by lazy(LazyThreadSafetyMode.NONE) {
        getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager?
    }
    /**
     * Set in initView and null when manager is null. Every Wi-Fi Direct call takes it, so no call
     * can work before initView.
     */
    var channel: WifiP2pManager.Channel? = null
    var receiver: BroadcastReceiver? = null
    /**
     * The four Wi-Fi Direct actions the receiver gets, only while registered between onResume and
     * onPause.
     */
    val intentFilter = IntentFilter().apply {
        addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION)
        addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION)
        addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
        addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION)
    }
    val TAG = "WifiTest"
    private val MY_REQUEST_CODE = 123
    /**
     * Last peer list from the framework, cleared and refilled by peerListListener.
     */
    val peers = ArrayList<WifiP2pDevice>()
    /**
     * Set only by connectionListener. Reading it before the first connection callback throws
     * UninitializedPropertyAccessException.
     */
    lateinit var connectionInfo: WifiP2pInfo
    /**
     * Shared by both roles: ServerClass assigns the accepted socket, and ClientClass assigns a
     * fresh unconnected one in its init block.
     */
    lateinit var socket: Socket
    var serverClass: ServerClass? = null
    var clientClass: ClientClass? = null
    lateinit var binding: ActivityMainBinding
    lateinit var llMessage: LinearLayout
    /**
     * True only after a formed group names this device as owner. Only then does tapping a peer
     * open the naming dialog.
     */
    var isHost = false
    lateinit var mContext: Context
    lateinit var wifiManager: WifiManager
    /**
     * devicesNameArray and deviceArray are kept parallel: the label at index i belongs to device
     * i. List positions index deviceArray only because the adapter is built from this list.
     */
    var devicesNameArray = ArrayList<String>()
    var deviceArray = ArrayList<WifiP2pDevice>()
    var selectedDeviceName = ""
    /**
     * Set when the user is sent to system settings to rename the device. It is read in onRestart
     * and showDialog and is never reset here.
     */
    var isEdit = false
    val database = FirebaseDatabase.getInstance()
    /**
     * getdata listens on this node, while showDialog writes single children at users/<mac>.
     */
    val databaseReference = database.getReference("users")
    /**
     * Local mirror of the MAC-to-name records, rebuilt whole on every database change.
     */
    var fbList = ArrayList<UserDetails>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mContext = this

        // initView must run before initListener, because the listeners use ivWifi and wifiManager,
        // which initView assigns.
        initView()
        initListener()
        getdata()

        // The request is made only when both fine and coarse location are denied, and that path
        // returns before disconnect. If fine is denied but coarse is granted, disconnect still
        // runs but returns at its own permission check.
        if (ActivityCompat.checkSelfPermission(
                this,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                Log.d(TAG, "Requesting Permissions")
                ActivityCompat.requestPermissions(
                    this, arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.ACCESS_NETWORK_STATE
                    )
                    , MY_REQUEST_CODE
                )
                return
            } else {
                Log.d(TAG, "Permissions Already Granted")
            }

        }

        // Clears any group left over from an earlier session, so a new pairing starts fresh.
        disconnect()
    }

    private fun initView() {
        ivWifi = findViewById(R.id.ivWifi)
        llMessage = findViewById(R.id.llMessage)
        wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        // Binding the channel to the main looper makes its callbacks run on the main thread. With
        // no channel the receiver stays null, and onResume and onPause skip it.
        channel = manager?.initialize(this, mainLooper, null)
        channel?.also { channel ->
            receiver = WiFiDirectBroadcastReceiver(manager!!, channel, this)
        }


        showDeviceName()
    }

    /**
     * Looks up setDeviceName on the manager's class at runtime. If the method is absent,
     * NoSuchMethodException is caught and logged, and neither callback runs. manager must be
     * non-null, or `!!` throws before the try's handlers apply.
     */
    fun setDeviceName(devName: String) {
        try {
            val paramTypes = arrayOf(
                WifiP2pManager.Channel::class.java,
                String::class.java,
                WifiP2pManager.ActionListener::class.java
            )
            val setDeviceName = manager!!::class.java.getMethod("setDeviceName", *paramTypes)
            setDeviceName.isAccessible = true
            // The argument order must match paramTypes, which gives channel, then name, then
            // listener.
            val arglist = arrayOfNulls<Any>(3)
            arglist[0] = channel
            arglist[1] = devName
            arglist[2] = object : WifiP2pManager.ActionListener {
                override fun onSuccess() {
                    Log.d(TAG, "setDeviceName succeeded")
                    Toast.makeText(mContext, "Device name changed to $devName", Toast.LENGTH_LONG).show()
                }

                override fun onFailure(reason: Int) {
                    Log.e(TAG, "setDeviceName failed")
                    Toast.makeText(mContext, "Failed to change Device name", Toast.LENGTH_LONG).show()
                }
            }
            // An exception thrown inside the target method arrives wrapped in
            // InvocationTargetException, which is caught and logged below.
            setDeviceName.invoke(manager!!, *arglist)
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
    }

    /**
     * An empty stored value gives plain "Welcome". A stored "user1" gives "Welcome user1".
     */
    private fun showDeviceName() {
        val storedUsername = MessageSession.getInstance()!!.getValue(mContext, "USERNAME")
        if (storedUsername != "") {
            binding.tvUsername.text = "Welcome $storedUsername"
        } else {
            binding.tvUsername.text = "Welcome"
        }
    }

    /**
     * Success only means discovery started. Found peers arrive later through the peers-changed
     * broadcast, not through this listener.
     */
    private fun discoverDevice() {
        manager?.discoverPeers(channel, object : WifiP2pManager.ActionListener {
            override fun onSuccess() {
                Log.d(TAG, "Success")
                binding.tvConnectionStatus.text =
                    "Devices discovered successfully. \n Please also asked other device to press \"DISCOVER\" button and wait about 5 seconds. \nIf other device is still not visible then try to ask other device press \"DISCONNECT\" button and press \"DISCOVER\" button again."
                binding.tvConnectionStatus.setBackgroundResource(R.color.gray)
            }

            override fun onFailure(reasonCode: Int) {
                Log.d(TAG, "Failure")
                binding.tvConnectionStatus.text =
                    "Device discover failure. \n1. Please try to restart wifi \n2. Stop hotspot \n3. Make sure your location service is ON. Allow app to access your fine location."
                binding.tvConnectionStatus.setBackgroundResource(R.color.red)
            }

        })
    }


    private fun initListener() {

        binding.btnChangeName.setOnClickListener {

            // On Q and later this opens the device-info settings and sets isEdit, so onRestart
            // reads the new name back. On older versions the button does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Toast.makeText(mContext, "Please change your device name", Toast.LENGTH_LONG)
                    .show()
                isEdit = true
                val panelIntent: Intent = Intent(Settings.ACTION_DEVICE_INFO_SETTINGS)
                startActivityForResult(panelIntent, 0)
            }
        }

        ivWifi.setOnClickListener {
            // Toggles based on the live Wi-Fi state, not on the icon's tint.
            if (wifiManager.isWifiEnabled) {
                disableWiFi()
            } else {
                enableWiFi()
            }
        }
        binding.btnDiscover.setOnClickListener { discoverDevice() }

        // position indexes deviceArray, which is parallel to the shown labels. On the host, the
        // stored name for the tapped MAC prefills the dialog, with the last matching record
        // winning and the device's own name as fallback. connect is requested whether or not the
        // dialog opens.
        binding.listview.setOnItemClickListener { _, _, position, _ ->
            val device = deviceArray.get(position)
            val config = WifiP2pConfig()
            config.deviceAddress = device.deviceAddress
            selectedDeviceName = device.deviceName

            if (isHost) {

                var dbName: String? = null

                for (item in fbList) {
                    if (item.macAddress == device.deviceAddress) {
                        dbName = item.userName
                    }
                }

                showDialog(dbName ?: device.deviceName, device.deviceAddress)
            }


            manager?.connect(channel, config, ConnectActionListener(this))
        }

        binding.ivSend.setOnClickListener {

            // A fresh single-thread executor per send keeps socket writes off the main thread; its
            // thread ends once the write is done.
            val executor = Executors.newSingleThreadExecutor()
            // The text is read here on the main thread, because views must not be touched from the
            // executor's thread.
            val msg = binding.etTypedMessage.text.toString()

            executor.execute(SendRunnable(msg, this))
            executor.shutdown()
        }



        binding.btnDisconnect.setOnClickListener {
            disconnect()
        }
    }




    /**
     * Rebuilds both parallel lists in two passes. The first adds every peer that has a stored
     * name, once per matching record. The second adds the remaining peers under their own device
     * names. Example: peers [A, B] with a stored name "desk" for B gives labels ["desk", A's name]
     * over devices [B, A]. The rows can differ from the peers order, which is why taps go through
     * deviceArray.
     */
    val peerListListener = WifiP2pManager.PeerListListener { peerList ->
        if (!peerList.equals(peers)) {
            peers.clear()
            devicesNameArray.clear()
            deviceArray.clear()


            peers.addAll(peerList.deviceList)

            if (fbList.size > 0) {
                for (item in peers) {
                    for (i in fbList) {
                        if (i.macAddress == item.deviceAddress) {
                            devicesNameArray.add(i.userName)
                            deviceArray.add(item)
                        }

                    }
                }
            }


            for (item in peers) {
                if (!deviceArray.contains(item)) {
                    devicesNameArray.add(item.deviceName)
                    deviceArray.add(item)

                }
            }

            // A new adapter is set on each rebuild, so an empty peer list also empties the visible
            // list before the status below is set.
            val adapter: ArrayAdapter<String?> =
                ArrayAdapter<String?>(mContext, android.R.layout.simple_list_item_1, devicesNameArray)
            binding.listview.adapter = adapter

            if (peers.size == 0) {
                binding.tvConnectionStatus.text =
                    "No Device Found"
                binding.tvConnectionStatus.setBackgroundResource(R.color.gray)
                return@PeerListListener
            }

        }
    }

    /**
     * Safe to call from any thread, since the work is posted to the main looper. The typed text is
     * cleared on every call, including calls for incoming messages. Margins and padding are raw
     * pixels.
     */
    internal fun appendMessage(msg: String) {
        val handler = Handler(Looper.getMainLooper())
        handler.post(object : Runnable {
            override fun run() {
                binding.etTypedMessage.setText("")
                val textView = TextView(mContext)
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(30, 10, 0, 0)
                textView.layoutParams = params
                textView.append(msg)
                textView.setBackgroundResource(R.color.gray_light)
                textView.setPadding(10, 10, 10, 10)
                llMessage.addView(textView)
            }
        })


    }

    /**
     * A formed group with this device as owner starts a server. A formed group without ownership
     * starts a client aimed at the owner's address. No formed group starts nothing. Each call with
     * a formed group starts a new thread.
     */
    internal val connectionListener = WifiP2pManager.ConnectionInfoListener { info ->
        val groupOwnerAddress: InetAddress? = info?.groupOwnerAddress
        connectionInfo = info
        Log.d(TAG, "Is Group formed: ${info.isGroupOwner}")
        if (info.groupFormed && info.isGroupOwner) {
            isHost = true
            binding.tvConnectionStatus.text =
                "You are the Host. Please click on any device to change visible device name."
            binding.tvConnectionStatus.setBackgroundResource(R.color.green)
            serverClass = ServerClass().apply { start() }
        } else if (info.groupFormed) {
            isHost = false
            clientClass = ClientClass(groupOwnerAddress!!).apply { start() }
        }
    }

    /**
     * On Q and later apps cannot switch Wi-Fi directly, so the connectivity panel opens and
     * onResume retints the icon afterwards. Older versions switch Wi-Fi off and tint the icon gray
     * at once.
     */
    private fun disableWiFi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val panelIntent: Intent = Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY)
            startActivityForResult(panelIntent, 0)
        } else {
            val wifiManager =
                mContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            wifiManager?.isWifiEnabled = false
            Toast.makeText(this, "Wifi Disabled", Toast.LENGTH_SHORT).show()
            ivWifi.setColorFilter(
                ContextCompat.getColor(
                    mContext,
                    R.color.gray
                ), PorterDuff.Mode.SRC_IN
            )
        }
    }

    /**
     * Mirror of disableWiFi: the same panel on Q and later, otherwise Wi-Fi is switched on and the
     * icon is tinted teal.
     */
    private fun enableWiFi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val panelIntent: Intent = Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY)
            startActivityForResult(panelIntent, 0)
        } else {
            val wifiManager =
                mContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            wifiManager?.isWifiEnabled = true
            Toast.makeText(this, "Wifi Enabled", Toast.LENGTH_SHORT).show()
            ivWifi.setColorFilter(
                ContextCompat.getColor(
                    mContext,
                    R.color.teal_700
                ), PorterDuff.Mode.SRC_IN
            )
        }
    }


    /* register the broadcast receiver with the intent values to be matched */
    override fun onResume() {
        // Runs after each return from a settings panel, so the tint follows the real Wi-Fi state,
        // whoever changed it.
        super.onResume()
        receiver?.also {
            registerReceiver(it, intentFilter)
        }
        if (wifiManager.isWifiEnabled) {
            ivWifi.setColorFilter(
                ContextCompat.getColor(
                    mContext,
                    R.color.teal_700
                ), PorterDuff.Mode.SRC_IN
            )
        } else {
            ivWifi.setColorFilter(
                ContextCompat.getColor(
                    mContext,
                    R.color.gray
                ), PorterDuff.Mode.SRC_IN
            )
        }


    }

    /**
     * Returns silently without a manager, a channel or fine-location permission. Called from
     * onCreate, the Disconnect button and onDestroy.
     */
    fun disconnect() {
        if (manager == null || channel == null) {
            return
        }
        if (ActivityCompat.checkSelfPermission(
                this,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // Remove the current group, if any
        manager?.requestGroupInfo(channel) { group ->
            if (group != null && manager != null && channel != null) {
                manager?.removeGroup(
                    channel,
                    RemoveGroupActionListener(this)
                )
            }
        }
    }

    /**
     * Listens on port 8888, which ClientClass also dials, and accepts one connection into the
     * activity's socket. accept blocks this thread until a client arrives.
     */
    inner class ServerClass : Thread() {
        lateinit var serverSocket: ServerSocket
        lateinit var inputStream: InputStream
        lateinit var outputStream: OutputStream

        /**
         * Bytes sent before accept has completed, or after setup failed, are dropped without error
         * because the stream is still uninitialized.
         */
        fun write(bytes: ByteArray) {
            try {
                if (this::outputStream.isInitialized) {
                    outputStream.write(bytes)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        override fun run() {
            super.run()
            try {
                serverSocket = ServerSocket(8888)
                socket = serverSocket.accept()
                inputStream = socket.getInputStream()
                outputStream = socket.getOutputStream()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // The executor runs ServerRunnable once, and shutdown lets its thread end when that
            // task returns.
            val executor = Executors.newSingleThreadExecutor()
            executor.execute(ServerRunnable(this@MainActivity, this))
            executor.shutdown()
        }
    }


    /**
     * The init block runs on the constructing thread, which is the main thread in
     * connectionListener, and only creates the socket. Connecting happens later in run.
     */
    inner class ClientClass(val hostAddress: InetAddress) : Thread() {
        lateinit var inputStream: InputStream
        lateinit var outputStream: OutputStream

        private var hostAdd = ""

        init {
            hostAdd = hostAddress.hostAddress
            socket = Socket()
        }

        fun write(bytes: ByteArray) {
            try {
                if (this::outputStream.isInitialized) {
                    outputStream.write(bytes)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        override fun run() {
            super.run()
            try {
                // The timeout is 500 ms. If the owner's ServerClass is not listening yet, connect
                // throws, the streams stay uninitialized, and write does nothing.
                socket.connect(InetSocketAddress(hostAdd, 8888), 500)
                inputStream = socket.getInputStream()
                outputStream = socket.getOutputStream()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // The runnable is started whether or not connect succeeded, the same as in
            // ServerClass.
            val executor = Executors.newSingleThreadExecutor()
            executor.execute(ClientRunnable(this@MainActivity, this))
            executor.shutdown()
        }
    }

    /**
     * Blocks on read in a loop, so it must only run on a background thread. Each chunk travels
     * as a copy of the buffer, which the next read refills, with its byte count because only that
     * many leading bytes are valid. The loop ends when read returns -1 at end of stream (the peer
     * closed) or throws.
     */
    internal fun updateReceivedMessage(inputStream: InputStream) {
        val handler = Handler(Looper.getMainLooper())
        val buffer = ByteArray(1024)


        while (socket != null) {
            if (inputStream != null) {
                try {
                    val bytes = inputStream.read(buffer)
                    // A zero-byte read posts nothing and loops again.
                    if (bytes < 0) break
                    if (bytes > 0) {
                        // For a 5-byte read the copy still holds all 1024 bytes, and only the
                        // first 5 are meaningful.
                        handler.post(ReceiveRunnable(buffer.copyOf(), bytes, this))
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    break
                }
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Runs when the user returns from the settings screen opened by btnChangeName. The
        // Bluetooth adapter's name is stored as the local username.
        if (isEdit) {
            val myDevice = BluetoothAdapter.getDefaultAdapter()
            val devName = myDevice.name

            MessageSession.getInstance()!!.updateValue(mContext, "USERNAME", devName)
            showDeviceName()
        }

    }


    /* unregister the broadcast receiver */
    override fun onPause() {
        // Pairs with the registration in onResume, so the receiver is never registered while the
        // activity is in the background.
        super.onPause()
        receiver?.also {
            unregisterReceiver(it)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any group on the way out, so the peer does not stay paired.
        disconnect()
    }

    /**
     * Opens a dialog prefilled with preDeviceName. The button label follows the stored username:
     * an empty value gives Continue, a pending settings edit gives Update and puts the stored name
     * in the field, and anything else keeps the prefill.
     */
    private fun showDialog(preDeviceName: String, deviceAddress: String) {

        //Create the dialog
        val myDialog = Dialog(mContext)
//Set the view
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        myDialog.setContentView(R.layout.layout_alert_username)

        val etUsername = myDialog.findViewById<EditText>(R.id.etUsername)
        val btnContinue = myDialog.findViewById<Button>(R.id.btnContinue)

        etUsername.setText(preDeviceName)
        var userName = MessageSession.getInstance()!!.getValue(mContext, "USERNAME")
        // A non-empty entry becomes the local USERNAME and is also written to the database for
        // deviceAddress. An empty entry only shows a toast and keeps the dialog open.
        btnContinue.setOnClickListener {
            userName = etUsername.text.toString()

            if (
                !userName.isNullOrEmpty()
            ) {
                MessageSession.getInstance()!!.updateValue(mContext, "USERNAME", userName)
                showDeviceName()

                // An empty address skips the database write and the row update, but the local name
                // is still saved.
                if (deviceAddress.isNotEmpty()) {
                    val database = FirebaseDatabase.getInstance()
                    val databaseReference = database.getReference("users/$deviceAddress")
                    val userDetails = UserDetails(deviceAddress, userName!!)
                    var valueEventListener = object : ValueEventListener {
                        override fun onDataChange(dataSnapshot: DataSnapshot) {
                        }

                        override fun onCancelled(databaseError: DatabaseError) {
                        }
                    }

                    databaseReference.addListenerForSingleValueEvent(valueEventListener)
                    // setValue replaces the whole record at users/<mac>. The listener in getdata
                    // then rebuilds fbList from the new snapshot.
                    databaseReference.setValue(userDetails)

                    // The new name replaces the device's row, so names stay parallel to deviceArray.
                    val index = deviceArray.indexOfFirst { it.deviceAddress == deviceAddress }
                    // index is -1 when the device has left the list since the dialog opened, and
                    // then no row changes.
                    if (index >= 0) devicesNameArray[index] = userName!!
                    val adapter: ArrayAdapter<String?> =
                        ArrayAdapter<String?>(mContext, android.R.layout.simple_list_item_1, devicesNameArray)
                    binding.listview.adapter = adapter
                    Log.d(TAG, "Added in Db")


                }


                myDialog.dismiss()
            } else {
                Toast.makeText(
                    mContext,
                    "Please enter username",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        if (userName == "") {
            myDialog.show()
            btnContinue.text = "Continue"


        } else if (isEdit){
            etUsername.setText(userName)
            btnContinue.text = "Update"
            myDialog.show()
        }else{
            myDialog.show()

        }


    }


    fun getMacAddress(context: Context): String {
        val wifi = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info = wifi.connectionInfo
        val address =
            info.macAddress
        Log.d(TAG, " MAC：$address")
        return address
    }

    /**
     * Scans the network interfaces for "wlan0", ignoring case, and formats each byte as two
     * uppercase hex digits followed by a colon, then drops the last colon. Bytes 0x0A and 0xFF
     * give "0A:FF". A null hardware address returns an empty string. A missing interface or any
     * exception returns the fixed string below.
     */
    fun getMacAddr(): String {
        try {
            val all: List<NetworkInterface> = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (nif in all) {
                if (!nif.getName().equals("wlan0", ignoreCase = true)) continue
                val macBytes: ByteArray = nif.getHardwareAddress() ?: return ""
                val res1 = StringBuilder()
                for (b in macBytes) {
                    res1.append(String.format("%02X:", b))
                }
                if (res1.length > 0) {
                    res1.deleteCharAt(res1.length - 1)
                }
                return res1.toString()
            }
        } catch (ex: Exception) {
        }
        return "02:00:00:00:00:00"
    }


    /**
     * A persistent listener, so every change under "users" clears fbList and refills it. Records
     * missing either field are skipped. Labels already shown change only on the next peer-list
     * rebuild or through showDialog.
     */
    private fun getdata() {


        val valueEventListener: ValueEventListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                fbList.clear()

                for (ds in dataSnapshot.children) {

                    val macAddress: String? = ds.child("macAddress").getValue(String::class.java)
                    val name: String? = ds.child("userName").getValue(String::class.java)
                    if (macAddress != null && name != null) {
                        fbList.add(UserDetails(macAddress, name))
                    }
                    Log.d(TAG, "From Db: FB List: $fbList")

                }

            }

            override fun onCancelled(databaseError: DatabaseError) {
                Toast.makeText(this@MainActivity, "Fail to get data.", Toast.LENGTH_SHORT).show()
            }
        }
        databaseReference.addValueEventListener(valueEventListener)

    }


}
