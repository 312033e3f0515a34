package app.data.holder

/** 상품권 핀 입력 행 변경 (등록 버튼 상태 갱신) */
class RowsChangedEvent
