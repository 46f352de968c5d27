/*
 * One drawable layer of the game overlay, built from an ARGame2DItem that names its shader pair
 * and images. initWithItem stores the shared quad buffers, compiles the item's program and looks
 * up its uniform locations. Per frame, callers push state through the update methods, and
 * updateWithFaceResult runs the start/end state machine for effect items. render() then uploads
 * every uniform, binds the item's textures fetched by path from the texture manager, and draws one
 * quad with premultiplied-alpha blending. compareTo orders elements by the item's draw order.
 */
package com.raltalix.argame.effect;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.raltalix.argame.ARGameCommon;
import com.raltalix.effect.face.ZZFaceResult;
import com.raltalix.effect.imp.ZZEffectTextureManager;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import tv.privonex.base.ui.BaseApplication;

import unnamed.CompatUtils;
import unnamed.ShaderUtils;
import unnamed.UniformUtils;

public class ARGame2DElement implements Comparable<ARGame2DElement>{

    public static final String TAG = ARGame2DElement.class.toString();

    int _timeUniform;
    float _time;

    /**
     * Program handle: 0 before initWithItem and -1 after reset, and render() draws nothing in
     * either case.
     */
    int _program;
    int _textureUnits;
    int[] _textureUniform;
    int _filterTextureCoordinateAttribute;
    int _filterPositionAttribute;
    //facePoint
    int _facePointsUniform;
    int _screenRatioUniform;
    PointF[] _facePoints;
    float _aspectRatio;
    int _faceStatus;
    int vipType = 0;

    int _faceStatusUniform;
    int _deadTimeUniform;  //时间 死亡时间 存活时
    int _animationStatusUniform;
    int _currentPositionUniform;
    int _scoreUniform;
    int _scalAnimitionTimeLongUniform;
    int _isRunScalAnimitionUniform;
    int _extrasUniform;

    int _sizeUniform;
    int _directionUniform;

    int _timeSpanUniform;

    int _hitScoreUniform;//得分显示 暂时不用

    // 方位控制
    int _numberPositionTypeUniform;

    int _effectTimeUniform;

    //effect param
    float _effectTime;

    float _deadTime;
    float[] _curPosition;
    float[] _dirction;
    float[] _size;
    float[] _scores;

    long _scalAnimitionStartTime;//连击加载动画
    int _scalAnimStart;//开启加载动画
    float _scalAnimitionTime;//加载动画执行时间
    float _lifeTime;//存活时间
    int _numberPositionType; //文字方位控制

    /**
     * Mirrors the item's extras, zero-padded to 128 floats and truncated beyond that; it is
     * uploaded whole as the "extra" uniform.
     */
    float[] _extras = new float[128];
    float _hitscore;//暂时不用

    FloatBuffer _textureCoordinatesBuffer;

    ARGame2DItem _item;
    int _animationStatus;
    boolean _isLogicElement;

    boolean _isDraw;
    boolean _scoreVisible;
    boolean _animating;
    /**
     * Wall-clock milliseconds at which the current effect run started; 0 means no run has started
     * yet.
     */
    double _startTs;
    FloatBuffer _verticesBuffer;

    /**
     * A null item returns at once, leaving _program at 0 so render() stays a no-op. The buffers
     * are kept by reference, not copied, and render() rewinds them before each draw.
     */
    public void initWithItem(ARGame2DItem item, int vipType, FloatBuffer vBuffer, FloatBuffer tBuffer){
        if (item == null){
            return;
        }
        _verticesBuffer = vBuffer;
        _textureCoordinatesBuffer = tBuffer;
        //初始化
        _item = item;
        // The item must have a non-null image-name array here, since it sizes the sampler-location
        // array that render() indexes.
        _textureUnits = _item.getImageNames().length;
        _textureUniform = new int[_textureUnits];

        generateTexture();
        // Runs after _item and _textureUniform are set, because it reads the shader paths from the
        // item and fills that array.
        generateProgram();
        _isDraw = true;
        _isLogicElement = false;
        _faceStatus = 1;
        _facePoints = ARGame2DEngine.defaultPoints;
        _scores = new float[2];
        _curPosition = new float[2];
        _time = 0;
        _deadTime = 0;
        _lifeTime = 0;
        _numberPositionType = ARGameCommon.ENumberPositionType[0];
        _size = new float[2];
        _dirction = new float[2];
        // When the item has no extras, the array keeps its zero initial values.
        if(_item.getExtras()!=null&&_item.getExtras().length>0){
            for(int i=0;i<_extras.length;i++){
                if(i<_item.getExtras().length){
                    _extras[i] = _item.getExtras()[i];
                }else{
                    _extras[i] = 0;
                }
            }
        }
        _animating = true;

        _scoreVisible = true;
        _scalAnimStart = 0;
        _scalAnimitionTime = 0;
        // The cast avoids integer division; a 1080 by 1920 screen gives 0.5625.
        _aspectRatio = CompatUtils.getScreenWidth(BaseApplication.getInstance()) / (float) CompatUtils.getScreenHeight(BaseApplication.getInstance()); // 宽高比
        _hitscore = 0;
        this.vipType = vipType;
    }

    void generateTexture(){

    }

    /**
     * Reads both shader sources from the item's directory and links them. Names the shader does
     * not declare get location -1, and GL silently ignores uniform writes to -1, so a shader may
     * omit any of these inputs.
     */
    void generateProgram(){
        String vertextFilePath = _item.getDirPath() + _item.getVertexName();
        String fragmentFilePath = _item.getDirPath() + _item.getFragmentName();

        String vertex = ShaderUtils.readShader(BaseApplication.getInstance(), vertextFilePath);
        String fragment = ShaderUtils.readShader(BaseApplication.getInstance(), fragmentFilePath);

        _program = ShaderUtils.createProgram(vertex, fragment);
        _filterPositionAttribute = GLES20.glGetAttribLocation(_program, "position");
        _filterTextureCoordinateAttribute = GLES20.glGetAttribLocation(_program, "inputTextureCoordinate");

        _timeUniform = GLES20.glGetUniformLocation(_program, "time");
        _deadTimeUniform = GLES20.glGetUniformLocation(_program, "deadTime");
        _screenRatioUniform = GLES20.glGetUniformLocation(_program, "aspectRatio");
        _facePointsUniform = GLES20.glGetUniformLocation(_program, "facePoints");
        _faceStatusUniform = GLES20.glGetUniformLocation(_program, "faceStatus");

        _animationStatusUniform = GLES20.glGetUniformLocation(_program, "animationStatus");
        _currentPositionUniform = GLES20.glGetUniformLocation(_program, "curPosition");

        _scoreUniform =  GLES20.glGetUniformLocation(_program, "scores");
        _scalAnimitionTimeLongUniform = GLES20.glGetUniformLocation(_program, "AniTimeLong");
        _isRunScalAnimitionUniform = GLES20.glGetUniformLocation(_program, "isRunScalAnimation");

        _sizeUniform = GLES20.glGetUniformLocation(_program, "size");
        _directionUniform = GLES20.glGetUniformLocation(_program, "direction");
        _extrasUniform = GLES20.glGetUniformLocation(_program, "extra");

        _effectTimeUniform = GLES20.glGetUniformLocation(_program, "effectTime");

        _timeSpanUniform =  GLES20.glGetUniformLocation(_program, "totalTime");
        _hitScoreUniform = GLES20.glGetUniformLocation(_program, "hitscore");

        _numberPositionTypeUniform = GLES20.glGetUniformLocation(_program, "positionType");

        // Sampler i is looked up by the name "inputImageTexture" followed by i, matching texture
        // unit i in render().
        for (int i = 0; i< _textureUnits; i++){
            _textureUniform[i] = GLES20.glGetUniformLocation(_program, "inputImageTexture" + i);
        }
    }

    public void updateWithFaceResult(ZZFaceResult faceResult){
        // The previous frame's status, read below to tell a fresh entry into the start mask.
        int lastFaceStatus = _faceStatus;
        // A status of 1 swaps in the engine's default points; any other status takes the result's
        // own points.
        if(faceResult.getFaceStatus() != 1){
            _facePoints = faceResult.getPoints();
            _faceStatus = faceResult.getFaceStatus();
        }else {
            _facePoints = ARGame2DEngine.defaultPoints;
            _faceStatus = 1;
        }
        //触发式的效果 判断是否要刷新 effectTime
        if (!"effect".equals(_item.getObjectType()) && !"triggerEffect".equals(_item.getObjectType())) {
            // Non-effect items are always made visible here, regardless of face state.
            _animating = true;
        }
        if ("effect".equals(_item.getObjectType()) || "triggerEffect".equals(_item.getObjectType())) {
            float curtime = 0;
            double cts = System.currentTimeMillis();
            int faceStatus = faceResult.getFaceStatus();
            // Effect items need at least three extras: a start bit mask, an end bit mask and a run
            // limit in seconds, truncated to int.
            int startStatus = (int) _item.getExtras()[0];
            int endStatus = (int) _item.getExtras()[1];
            int deadTime = (int) _item.getExtras()[2];
            // Any end bit wins over the start bits, stopping the run and clearing its start time.
            if((faceStatus & endStatus) != 0){
                _startTs = 0;
                _animating = false;
            }else if ((faceStatus & startStatus) != 0) {
                if(_animating) {
                    if(_startTs == 0){
                        _startTs = cts;
                    }
                    //只有都满足 startStatus 的情况 才会动画继续进行,否则停止
                    curtime = (float)(cts - _startTs) / 1000;
                    if(deadTime > 0){
                        if(curtime > deadTime){
                            _animating = false;
                        }else {
                            _animating = true;
                        }
                    }else{
                        _animating = true;
                    }
                }else{
                    // The start bits were already present last frame, so this frame continues the
                    // old timer instead of restarting a finished run.
                    if((lastFaceStatus & startStatus) != 0){
                        if(_startTs == 0){
                            _startTs = cts;
                        }
                        curtime = (float)(cts - _startTs) / 1000;
                        if(deadTime > 0){
                            if(curtime > deadTime){
                                _animating = false;
                            }else {
                                _animating = true;
                            }
                        }else{
                            _animating = true;
                        }
                    }else{
                        //从不满足 转为满足 重新触发
                        _startTs = cts;
                        curtime = (float)(cts - _startTs) / 1000;
                        _animating = true;
                    }
                }
            }else{
                // With neither mask matched, a run that never started is hidden. A started run
                // keeps playing until its limit passes; with a limit of 0 it keeps playing until
                // an end bit appears.
                if(_animating && _startTs == 0) {
                    _animating = false;
                }else if(_animating) {
                    curtime = (float)(cts - _startTs) / 1000;
                    if(deadTime > 0 && curtime > deadTime){
                        _animating = false;
                    }
                }
            }
            // A stopped effect reports 0 to the shader rather than its last elapsed time.
            if(!_animating){
                curtime = 0;
            }
            // This value feeds the "effectTime" uniform in render().
            _effectTime = curtime;
            _faceStatus = faceStatus;
        }
    }

    /**
     * Per-object motion and timing state; the integer animation status is uploaded as a float.
     */
    void _fishRenderData(){
        UniformUtils.setUniform(_timeUniform, _time);
        UniformUtils.setUniform(_deadTimeUniform, _deadTime);
        UniformUtils.setUniform(_animationStatusUniform, (float) _animationStatus);
        UniformUtils.setUniform(_currentPositionUniform,_curPosition);
        UniformUtils.setUniform(_sizeUniform, _size);
        UniformUtils.setUniform(_directionUniform, _dirction);
        UniformUtils.setUniform( _timeSpanUniform, _lifeTime);
    }

    void _scoreRenderData(){
        UniformUtils.setUniform(_scoreUniform, _scores);
        UniformUtils.setUniform(_isRunScalAnimitionUniform, _scalAnimStart);
        UniformUtils.setUniform(_scalAnimitionTimeLongUniform, _scalAnimitionTime);
        UniformUtils.setUniform(_numberPositionTypeUniform, _numberPositionType);
    }

    void _comboRenderData(){

    }

    void setIsRunScalAnimition(boolean isRunTime){

    }

    void startScalAnimitionTime(){
        _scalAnimStart = 1;
        _scalAnimitionTime = 0;
        _scalAnimitionStartTime = System.currentTimeMillis();
    }

    void setNumberIPositionType(int ppositionType){
        _numberPositionType = ppositionType;
    }

    void _faceRenderData(){
        UniformUtils.setUniform( _screenRatioUniform , _aspectRatio);
        UniformUtils.setUniform( _faceStatusUniform, _faceStatus);
        UniformUtils.setUniform( _facePointsUniform, _facePoints);
    }

    void _effectRenderData(){
        UniformUtils.setUniform( _effectTimeUniform, _effectTime);
    }

    public void render(){
        // Skips drawing when the program is invalid, when the score flag hid the element, or when
        // the effect state machine stopped it.
        if (_program <= 0 || !_scoreVisible || !_animating){
            return;
        }

        // Must precede the uniform uploads, since GL applies glUniform calls to the program
        // currently in use.
        GLES20.glUseProgram(_program);

        // faceRenderData
        _faceRenderData();
        // effectRenderData
        _effectRenderData();
        // fish
        _fishRenderData();
        // score
        _scoreRenderData();
        // extras
        UniformUtils.setUniform(_extrasUniform , _extras);

        List<Integer> textureIds = new ArrayList<>();
        // Same choice as the filter's preload: a positive vipType with an Ex image uses only that
        // image, else every image name. IDs that are not positive are dropped, so the list can be
        // shorter than the image count.
        if (vipType > 0 && _item.getImageNameEx() != null) {
            String name = _item.getImageNameEx();
            String filePath = _item.getDirPath() + name;
            int id = ZZEffectTextureManager.getZZEffectTextureManager().getTextureByPath(filePath);
            if (id > 0)
                textureIds.add(id);
        } else if (_item.getImageNames() != null) {
            for (int i = 0; i < _item.getImageNames().length; i++) {
                String name = _item.getImageNames()[i];
                String filePath = _item.getDirPath() + name;
                int id = ZZEffectTextureManager.getZZEffectTextureManager().getTextureByPath(filePath);
                if (id > 0)
                    textureIds.add(id);
            }
        }

        // Nothing is drawn when no texture was found.
        if (textureIds.size() > 0) {
            // Counts 1, 2 and 4 bind every texture to units in order; any other count, such as 3,
            // binds only the first texture to unit 0.
            switch (textureIds.size()){
                case 1:
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds.get(0));
                    GLES20.glUniform1i(_textureUniform[0], 0);
                    break;
                case 2:
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds.get(0));
                    GLES20.glUniform1i(_textureUniform[0], 0);

                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 1);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds.get(1));
                    GLES20.glUniform1i(_textureUniform[1], 1);
                    break;
                case 4:
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds.get(0));
                    GLES20.glUniform1i(_textureUniform[0], 0);

                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 1);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds.get(1));
                    GLES20.glUniform1i(_textureUniform[1], 1);

                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 2);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds.get(2));
                    GLES20.glUniform1i(_textureUniform[2], 2);

                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 3);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds.get(3));
                    GLES20.glUniform1i(_textureUniform[3], 3);
                    break;
                default:
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds.get(0));
                    GLES20.glUniform1i(_textureUniform[0], 0);

            }

            // Rewinds the buffers, because glVertexAttribPointer reads from the buffer's current
            // position and the same buffers are shared with other elements.
            _verticesBuffer.position(0);
            GLES20.glVertexAttribPointer(_filterPositionAttribute, 2, GLES20.GL_FLOAT, false, 0, _verticesBuffer);
            GLES20.glEnableVertexAttribArray(_filterPositionAttribute);

            _textureCoordinatesBuffer.position(0);
            GLES20.glVertexAttribPointer(_filterTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0,
                    _textureCoordinatesBuffer);
            GLES20.glEnableVertexAttribArray(_filterTextureCoordinateAttribute);
            GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
            // Source colour is added unscaled over the destination weighted by one minus source
            // alpha, so the shader output is treated as premultiplied alpha.
            GLES20.glBlendFunc(GLES20.GL_ONE,GLES20.GL_ONE_MINUS_SRC_ALPHA);
            GLES20.glEnable(GLES20.GL_BLEND);
            // Draws one quad as a 4-vertex strip, so each buffer must hold at least four 2D pairs
            // (8 floats).
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0 , 4);

            // Disabling the arrays and unbinding the texture keeps this element's state from
            // leaking into the next element's draw.
            GLES20.glDisableVertexAttribArray(_filterPositionAttribute);
            GLES20.glDisableVertexAttribArray(_filterTextureCoordinateAttribute);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
    }
    void update(float x, float y){
        _curPosition[0] = x;
        _curPosition[1] = y;
    }
    void updateSize(float x, float y){
        _size[0] = x;
        _size[1] = y;
    }
    void updateTime(float t, float duration){
        _time = t;
        _deadTime = duration;
    }
    void updateAnimationStatus(int status){
        this._animationStatus = status;
    }

    void updateScoreCol(float scoreCol ,float scoreRow, boolean isVisible){
        _scores[0] = scoreCol;
        _scores[1] = scoreRow;
        _scoreVisible = isVisible;
    }
    void updateLife(float life){
        _lifeTime = life;
    }

    void updateDirection(float x, float y){
        _dirction[0] = x;
        _dirction[1] = y;
    }
    void updateHitScore(float hitType){
        _hitscore = hitType;
    }

    //鱼连击数
    void updateComboNumber(int num , boolean isVisable){
        // Advances the scale animation started by startScalAnimitionTime, switching it off once
        // more than 0.25 s have passed; at 0.3 s the flag and time drop back to 0.
        if(_scalAnimStart == 1){
            _scalAnimitionTime  = (System.currentTimeMillis() - _scalAnimitionStartTime) / 1000.0f;
            if (_scalAnimitionTime > 0.25f){
                _scalAnimStart = 0;
                _scalAnimitionTime = 0.0f;
            }
        }
        // Maps the combo count onto an 8-column grid; e.g. 19 gives column 3 and row 2, and the
        // float fields receive the integer results.
        float scoreCol = num % 8;
        float scoreRow = num / 8;
        this._scores[0] = scoreCol;
        this._scores[1] = scoreRow;
        this._scoreVisible = isVisable;
    }

    /**
     * Drops the element's arrays but not its GL program, which only reset deletes.
     */
    void dealloc(){
        this._facePoints = null;
        this._scores = null;
        this._curPosition = null;
        this._size = null;
        this._dirction = null;
        this._textureUniform = null;
        this._extras = null;
    }

    /**
     * Restores default per-frame state and deletes the program; _program becomes -1 so render()
     * returns early afterward.
     */
    void reset(){
        _faceStatus = 1;
        _time = 0;
        _deadTime = 0;
        _effectTime = 0;
        _isDraw = true;
        _lifeTime = 0;
        _hitscore = 0;
        GLES20.glDeleteProgram(_program);
        _program = -1;
    }

    void resetTriggerTime(){
        // With _startTs back at 0, the next frame that matches the start bits while animating
        // begins a fresh timer.
        _startTs = 0;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        reset();
    }

    @Override
    public int compareTo(ARGame2DElement element) {
        // Orders ascending by draw order; e.g. orders 2 and 5 give -3, so the first element sorts
        // earlier.
        return (this._item.getDrawOrder() - element._item.getDrawOrder());
    }
}
